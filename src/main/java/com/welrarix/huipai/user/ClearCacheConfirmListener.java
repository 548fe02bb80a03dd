package com.welrarix.huipai.user;

import android.view.View;

/**
 * Confirm button of the clear-cache dialog: clears the caches on a CacheClearThread behind the
 * progress dialog. The thread posts what 0 to PersonCenterHandler when it is done.
 */
final class ClearCacheConfirmListener implements View.OnClickListener {
	final PersonCenterActivity activity;

	ClearCacheConfirmListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.clearCacheDialog.dismiss();
		Thread thread = new CacheClearThread(activity, (byte) 0);
		activity.showProgressDialog(activity.getString(R.string.cacheing), thread);
		thread.start();
	}
}
