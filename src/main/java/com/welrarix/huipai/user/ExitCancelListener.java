/*
 * Dismisses PersonCenterActivity's exit dialog without calling logout, so the user stays logged
 * in.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Cancel button of the exit dialog.
 */
final class ExitCancelListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	ExitCancelListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}
