/*
 * Copies the text of one watched input into the matching string field of ModifyTelActivity on
 * every change, and shows or hides the layout paired with that input. One watcher is built per
 * input, and the EditText passed in decides which of the four branches runs. The other TextWatcher
 * callbacks do nothing.
 */
package cache;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class ClearButtonTextWatcher implements TextWatcher {
	final ModifyTelActivity activity;
	private EditText editText;

	 
	public ClearButtonTextWatcher(ModifyTelActivity activity, EditText et) {
		super();
		this.activity = activity;
		editText = et;
	} 
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) { 

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {  
		
		// The watched view is compared against each of the activity's inputs in turn. A view that
		// matches none of them changes nothing.
		if(editText.equals(activity.originalTelInput)){
			activity.originalTel = activity.originalTelInput.getText()
					.toString();
			// Non-empty text shows the layout. Empty text, as after the user clears the field,
			// uses INVISIBLE rather than GONE, so the layout keeps its space and nearby views
			// don't shift.
			if (activity.originalTel.length() > 0) {
				activity.originalTelLayout.setVisibility(View.VISIBLE);
			} else {
				activity.originalTelLayout.setVisibility(View.INVISIBLE);
			}
		}else if(editText.equals(activity.originalPwdInput)){
			activity.originalPwd=activity.originalPwdInput.getText().toString();
			if (activity.originalPwd.length() > 0) {
				activity.newPwdLayout.setVisibility(View.VISIBLE);
			}else{
				activity.newPwdLayout.setVisibility(View.INVISIBLE);
			}
		}else if(editText.equals(activity.newTelInput)){
			activity.newTel=activity.newTelInput.getText().toString();
			if (activity.newTel.length() > 0) {
				activity.newPwdConfirmLayout.setVisibility(View.VISIBLE);
			}else{
				activity.newPwdConfirmLayout.setVisibility(View.INVISIBLE);
			}
		}else if(editText.equals(activity.telCheckInput)){
			activity.checkCode=activity.telCheckInput.getText().toString();
			if (activity.checkCode.length() > 0) {
				activity.telCheckLayout.setVisibility(View.VISIBLE);
			}else{
				activity.telCheckLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {  
	}
}
