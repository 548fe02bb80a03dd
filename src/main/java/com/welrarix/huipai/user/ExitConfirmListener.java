package com.welrarix.huipai.user;

import android.view.View;

/**
 * Confirm button of the exit dialog: logs the user out and closes the settings screen.
 */
final class ExitConfirmListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	ExitConfirmListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
		PersonCenterActivity.logout(activity);
	}
}
