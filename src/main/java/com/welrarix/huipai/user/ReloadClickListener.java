package com.welrarix.huipai.user;

import android.view.View;

/**
 * Reload button of the news page's load-failed panel: asks for the news address again.
 */
final class ReloadClickListener implements View.OnClickListener {
	final NewsReportActivity activity;

	ReloadClickListener(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadFailLayout.setVisibility(View.GONE);
		activity.loadNews();
	}
}
