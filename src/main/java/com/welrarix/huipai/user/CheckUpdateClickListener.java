package com.welrarix.huipai.user;

import android.view.View;

/**
 * The check-for-updates row: asks the update server on a CheckNewVersion thread behind the
 * progress dialog. The thread posts what 5 (update info) or what 6 (no update) to the handler.
 */
final class CheckUpdateClickListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	CheckUpdateClickListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Thread thread = new CheckNewVersion(activity, activity.handler, true);
		activity.showProgressDialog(activity.getString(R.string.checking), thread);
		thread.start();
	}
}
