/*
 * On click, calls the activity's beginCountdown, dismisses the stored dialog, and only then
 * finishes ForgetPWDActivity.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class FinishDialogClickListener implements View.OnClickListener {
	final ForgetPWDActivity activity;
	final Dialog dialog;

	FinishDialogClickListener(ForgetPWDActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.beginCountdown();
		this.dialog.dismiss();
		activity.finish();
	}
}
