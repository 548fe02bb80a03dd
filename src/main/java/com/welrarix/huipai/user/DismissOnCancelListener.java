/*
 * Dismisses a dialog when it is cancelled, acting on the dialog passed to onCancel rather than on
 * a stored one.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final ForgetPWDActivity activity;

	DismissOnCancelListener(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
