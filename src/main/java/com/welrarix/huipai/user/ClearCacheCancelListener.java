/*
 * Dismisses PersonCenterActivity's clear-cache dialog, so no CacheClearThread starts and no
 * progress dialog appears.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Cancel button of the clear-cache dialog.
 */
final class ClearCacheCancelListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	ClearCacheCancelListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.clearCacheDialog.dismiss();
	}
}
