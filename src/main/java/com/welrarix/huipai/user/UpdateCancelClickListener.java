package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the update dialog. Refusing a forced update ("1") exits the app.
 */
final class UpdateCancelClickListener implements View.OnClickListener {
	final PersonCenterActivity activity;
	final String forceUpdate;
	final Dialog dialog;

	UpdateCancelClickListener(PersonCenterActivity activity, String forceUpdate, Dialog dialog) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if ("1".equals(forceUpdate)) {
			PersonCenterActivity.exitApp(activity);
		}
	}
}
