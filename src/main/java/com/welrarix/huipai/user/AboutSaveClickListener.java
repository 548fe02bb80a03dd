/*
 * Saves the edited connection settings from a dialog button and then reconnects to the server with
 * them. The input comes from the views handed to the constructor. The chosen value and number are
 * written into AppPrefs before reconnectTo runs, because reconnectTo reads them back from there.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * button点击监听
 */
final class AboutSaveClickListener implements
		DialogInterface.OnClickListener {
	final AboutActivity activity;
	final View focusView;
	final EditText valueEdit;
	final EditText numberEdit;
	final Spinner spinner;
	final EditText remarkEdit;

	AboutSaveClickListener(AboutActivity aboutActivity, View view,
			EditText editText, EditText editText2, Spinner spinner, EditText editText3) {
		this.activity = aboutActivity;
		this.focusView = view;
		this.valueEdit = editText;
		this.numberEdit = editText2;
		this.spinner = spinner;
		this.remarkEdit = editText3;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.focusView.clearFocus();
		// Both text fields must be non-empty, even in preset mode where valueEdit's text is not
		// used; otherwise only the error toast below is shown.
		if (this.valueEdit.getText().toString().length() != 0 && this.numberEdit.getText().toString().length() != 0) {
			String gender;
			if (this.activity.customMode) {
				gender = this.valueEdit.getText().toString();
			} else
				gender = this.activity.presetValues[this.spinner.getSelectedItemPosition()];
			AppPrefs.setPhoneNumber(gender);
			// The number field's text is parsed as a decimal int, e.g. "12" becomes 12.
			AppPrefs.setPageIndex(Integer.valueOf(this.numberEdit
					.getText().toString()).intValue());
			this.activity.remarkText = this.remarkEdit.getText()
					.toString().trim();
			this.activity.saveSettings();
			HoidApplication
					.getInstance().serverConnection
					.reconnectTo(AppPrefs.getPhoneNumber(),
							AppPrefs.getPageIndex());
			return;
		}
		Toast.makeText(this.activity, this.activity.getResources()
				.getString(R.string.aboutactivity_inputErr), Toast.LENGTH_LONG)
				.show();
	}
}
