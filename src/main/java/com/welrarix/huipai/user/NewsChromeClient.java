package com.welrarix.huipai.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Closes the loading dialog once the news page is fully loaded.
 */
final class NewsChromeClient extends WebChromeClient {
	final NewsReportActivity activity;

	NewsChromeClient(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100 && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}
}
