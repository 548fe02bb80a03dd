/*
 * Watches one of four text fields on the tel-change screen. On each change, it copies the field's
 * text into the matching activity value and toggles the visibility of a paired view.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class InputWatcher implements TextWatcher {
	final ModifyTelActivity activity;
	/**
	 * The field is matched by equals against the activity's fields to choose a branch, so one
	 * class serves all four inputs.
	 */
	private EditText inputField;

	public InputWatcher(ModifyTelActivity activity, EditText editText) {
		this.activity = activity;
		this.inputField = editText;
	}

	/**
	 * Left empty; only onTextChanged does any work.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * A field that matches none of the four leaves every cached value and view as it is.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Each branch caches the field's text on the activity. It then shows the paired view only
		// while that text is non-empty.
		if (inputField.equals(activity.originalTelInput)) {
			activity.originalTelValue = activity.originalTelInput.getText()
					.toString();
			if (activity.originalTelValue.length() > 0)
				activity.originalBg.setVisibility(View.VISIBLE);
			else
				activity.originalBg.setVisibility(View.INVISIBLE);
		} else if (inputField.equals(activity.originalPwdInput)) {
			activity.originalPwdValue = activity.originalPwdInput.getText()
					.toString();
			// The original password field toggles newPwdBg, not a view named after itself.
			if (activity.originalPwdValue.length() > 0)
				activity.newPwdBg.setVisibility(View.VISIBLE);
			else
				activity.newPwdBg.setVisibility(View.INVISIBLE);
		} else if (inputField.equals(activity.newTelInput)) {
			activity.newTelValue = activity.newTelInput.getText().toString();
			// Likewise, the new tel field drives newPwdSureBg.
			if (activity.newTelValue.length() > 0)
				activity.newPwdSureBg.setVisibility(View.VISIBLE);
			else
				activity.newPwdSureBg.setVisibility(View.INVISIBLE);
		} else if (inputField.equals(activity.telCheckInput)) {
			activity.checkCodeValue = activity.telCheckInput.getText()
					.toString();
			if (activity.checkCodeValue.length() > 0)
				activity.telCheckBg.setVisibility(View.VISIBLE);
			else
				activity.telCheckBg.setVisibility(View.INVISIBLE);
		}

	}
}
