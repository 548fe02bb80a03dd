/*
 * Click handler for the delete dialog's cancel button; it dismisses the dialog and leaves the
 * alarm list unchanged.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.view.View;

final class CancelDeleteListener implements android.view.View.OnClickListener {

	final Dialog dialog;
	final AlarmListAdapter adapter;

	CancelDeleteListener(AlarmListAdapter alarmlistadapter, Dialog dialog1) {
		adapter = alarmlistadapter;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
