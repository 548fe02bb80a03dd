package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI-thread handler of NewsReportActivity: what 0 loads newsUrl into the web view, what 1 shows
 * the load-failed panel with its reload button.
 */
final class NewsHandler extends Handler {
	final NewsReportActivity activity;

	NewsHandler(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadFailLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.loadUrl(activity.newsUrl);
			break;
		case 1:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.webView.setVisibility(View.GONE);
			activity.loadFailLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
