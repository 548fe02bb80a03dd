/*
 * Text watcher for the registration screen, with one instance attached to each input field. It
 * matches its field against the four activity fields by equality and shows that field's clear
 * layout only while the new text is non-empty. Unlike the forget-password watcher, it stores no
 * text on the activity, and the two other callbacks do nothing.
 */
package cache;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class RegistInputWatcher implements TextWatcher {
	
	final UserRegistActivity activity;
	
	private EditText editText;
	
	protected RegistInputWatcher(UserRegistActivity activity, EditText editText) {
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
		if (editText.equals(activity.telEdit)) {
			if (s.length() > 0) {
				activity.deleteTelLayout.setVisibility(View.VISIBLE);
			} else {
				activity.deleteTelLayout.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.checkCodeEdit)) {
			if (s.length() > 0) {
				activity.deleteCodeLayout.setVisibility(View.VISIBLE);
			} else {
				activity.deleteCodeLayout.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.pwdEdit)) {
			if (s.length() > 0) {
				activity.deletePwdLayout.setVisibility(View.VISIBLE);
			} else {
				activity.deletePwdLayout.setVisibility(View.INVISIBLE);
			}
		} else if (editText.equals(activity.pwdConfirmEdit)) {
			if (s.length() > 0) {
				activity.deleteConfirmLayout.setVisibility(View.VISIBLE);
			} else {
				activity.deleteConfirmLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
