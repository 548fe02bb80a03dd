/*
 * On click, makes the reminder name field editable, moves its cursor to the end of the text and
 * asks the input method manager to show the soft keyboard for that field.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EditFocusListener implements View.OnClickListener {
	private final ShelfLifeAlarmActivity activity;
	
	EditFocusListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.remindNameInput.setEnabled(true);
		CharSequence text = activity.remindNameInput.getText();
		// The selection can only be set on a Spannable; for other text types the cursor stays
		// where it was.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		InputMethodManager inputMgr = (InputMethodManager) this.activity.remindNameInput.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(activity.remindNameInput, 0);
	}
}
