/*
 * Asks for confirmation before a row is deleted. A click on a row's delete button builds a dialog
 * from the dialog layout. Its cancel button gets CancelDeleteListener, and its submit button gets
 * ConfirmDeleteListener carrying the row position.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

final class DeleteDialogClickListener implements android.view.View.OnClickListener {

	final AlarmListAdapter adapter;

	DeleteDialogClickListener(AlarmListAdapter alarmlistadapter) {
		adapter = alarmlistadapter;
	}

	public final void onClick(View view) {
		// getView set this button's id to the row position.
		int position = view.getId();
		Dialog cancelDialog = new Dialog(adapter.alarmEdit
				.getApplicationContext(), R.style.register_dialog_theme);
		View layout = LayoutInflater.from(
				adapter.alarmEdit.getApplicationContext()).inflate(
				R.layout.dialog, null);
		((TextView) layout.findViewById(R.id.warn_two_text))
				.setText(R.string.is_delete);
		((TextView) layout.findViewById(R.id.dialog_title))
				.setText(R.string.toast);
		TextView cancelbutton = (TextView) layout
				.findViewById(R.id.warn_two_cancel);
		TextView submitbutton = null;
		cancelbutton.setText(R.string.cancel);
		cancelbutton.setVisibility(View.VISIBLE);
		cancelbutton
				.setOnClickListener(new CancelDeleteListener(adapter,
						cancelDialog));

		submitbutton = (TextView) layout.findViewById(R.id.warn_two_submit);
		submitbutton.setText(R.string.ok);
		submitbutton.setOnClickListener(new ConfirmDeleteListener(adapter,
				cancelDialog, position));
		cancelDialog.setContentView(layout);
		// Type 2003 is TYPE_SYSTEM_ALERT in WindowManager.LayoutParams; it lets a dialog built on
		// the application context, rather than on an activity, be shown.
		cancelDialog.getWindow().setType(2003);
		cancelDialog.show();
	}
}
