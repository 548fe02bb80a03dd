package com.welrarix.huipai.user;

import android.view.View;

/**
 * The clear-cache row of PersonCenterActivity: asks for confirmation first.
 */
final class ClearCacheClickListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	ClearCacheClickListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.clearCacheDialog.show();
	}
}
