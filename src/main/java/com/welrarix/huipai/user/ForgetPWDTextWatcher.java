/*
 * Keeps ForgetPWDActivity's cached input strings and clear buttons in step with one of its four
 * fields. On each change, the watched EditText is matched against the phone, code, password and
 * confirm-password fields. Its text is copied into the matching value field, and its clear button
 * is shown only while the text is non-empty.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class ForgetPWDTextWatcher implements TextWatcher {
	final ForgetPWDActivity activity;
	private EditText editText;

	protected ForgetPWDTextWatcher(ForgetPWDActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// View equality here is identity, so the watcher must be attached to the same EditText
		// instance the activity holds. A field that matches none of the four changes nothing.
		if (this.editText.equals(activity.telphoneInput)) { // 手机
			activity.telValue = this.editText.getText().toString();
			if (activity.telValue.length() > 0)
				activity.deleteTelButton.setVisibility(View.VISIBLE);
			else {
				// INVISIBLE rather than GONE keeps the button's space, so the field layout does
				// not shift.
				activity.deleteTelButton.setVisibility(View.INVISIBLE);
			}

		} else if (this.editText.equals(activity.checkCodeInput)) { // 验证码
			activity.checkCodeValue = this.editText.getText().toString();
			if (activity.checkCodeValue.length() > 0)
				activity.deleteCheckCodeButton.setVisibility(View.VISIBLE);
			else {
				activity.deleteCheckCodeButton.setVisibility(View.INVISIBLE);
			}

		} else if (this.editText.equals(activity.pwdInput)) { // 密码
			activity.pwdValue = activity.pwdInput.getText().toString();
			if (activity.pwdValue.length() > 0)
				activity.deletePwdButton.setVisibility(View.VISIBLE);
			else {
				activity.deletePwdButton.setVisibility(View.INVISIBLE);
			}
		} else if (this.editText.equals(activity.surePwdInput)) { // 确认密码
			activity.surePwdValue = activity.surePwdInput.getText().toString();
			if (activity.surePwdValue.length() > 0)
				activity.deleteSurePwdButton.setVisibility(View.VISIBLE);
			else {
				activity.deleteSurePwdButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
