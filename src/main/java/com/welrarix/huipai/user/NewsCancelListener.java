package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog of the news page leaves the screen.
 */
final class NewsCancelListener implements DialogInterface.OnCancelListener {
	final NewsReportActivity activity;

	NewsCancelListener(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
