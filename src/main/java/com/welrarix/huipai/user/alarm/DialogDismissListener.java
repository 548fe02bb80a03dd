/*
 * Click handler that dismisses the dialog it was built with whenever its view is clicked.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener {

	final Dialog dialog;
	final AlarmEdit alarmEdit;

	DialogDismissListener(AlarmEdit alarmedit, Dialog dialog1) {
		alarmEdit = alarmedit;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
