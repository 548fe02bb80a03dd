/*
 * Click handler for the delete dialog's confirm button: it dismisses the dialog, then deletes the
 * alarm time at the position captured when the dialog was built.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteListener implements android.view.View.OnClickListener {

	final Dialog dialog;
	final AlarmListAdapter adapter;
	final int position;

	ConfirmDeleteListener(AlarmListAdapter alarmlistadapter, Dialog dialog1,
			int position1) {
		adapter = alarmlistadapter;
		dialog = dialog1;
		position = position1;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		adapter.deleteData(position);
	}
}
