package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * Download button of the update dialog: starts the download service. A forced update keeps the
 * dialog open, so the app cannot be used until the update is installed.
 */
final class UpdateDownloadClickListener implements View.OnClickListener {
	final PersonCenterActivity activity;
	final Dialog dialog;
	final String forceUpdate;

	UpdateDownloadClickListener(PersonCenterActivity activity, Dialog dialog, String forceUpdate) {
		this.activity = activity;
		this.dialog = dialog;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public final void onClick(View v) {
		PersonCenterActivity.startUpdateService(activity);
		if (!"1".equals(forceUpdate)) {
			dialog.dismiss();
		}
	}
}
