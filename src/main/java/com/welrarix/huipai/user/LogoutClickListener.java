package com.welrarix.huipai.user;

import android.view.View;

/**
 * The log-out button of PersonCenterActivity: asks for confirmation in the exit dialog.
 */
final class LogoutClickListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	LogoutClickListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.show();
	}
}
