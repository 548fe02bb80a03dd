/*
 * Text watcher for the forget-password screen, with one instance attached to each input field. On
 * each change it finds which of the four activity fields it watches by equality. It then copies
 * the current text into the matching activity string (telText, checkCodeText, pwdText or
 * surePwdText) and shows that field's clear button only while the text is non-empty. Other parts
 * of the screen read those strings instead of the widgets. The two other callbacks do nothing.
 */
package cache;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class ForgetPwdInputWatcher implements TextWatcher {

	final ForgetPWDActivity activity;
	
	private EditText editText;
	
	protected ForgetPwdInputWatcher(ForgetPWDActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (editText.equals(activity.telInput)) {
			activity.telText = editText.getText().toString();
			if (activity.telText.length() > 0) {
				activity.deleteTelView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space, so the field's layout does
				// not shift as the text empties.
				activity.deleteTelView.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.checkCodeInput)) {
			activity.checkCodeText = editText.getText().toString();
			if (activity.checkCodeText.length() > 0) {
				activity.deleteCheckCodeView.setVisibility(View.VISIBLE);
			} else {
				activity.deleteCheckCodeView.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.txtPwdInput)) {
			activity.pwdText = activity.txtPwdInput.getText().toString();
			if (activity.pwdText.length() > 0) {
				activity.deletePwdView.setVisibility(View.VISIBLE);
			} else {
				activity.deletePwdView.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.surePwdInput)) {
			activity.surePwdText = activity.surePwdInput.getText().toString();
			if (activity.surePwdText.length() > 0) {
				activity.deletePwdSureView.setVisibility(View.VISIBLE);
			} else {
				activity.deletePwdSureView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
}
