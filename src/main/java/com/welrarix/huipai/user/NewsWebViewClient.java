package com.welrarix.huipai.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the news web view; a finished page closes the loading dialog and a failed one
 * shows the load-failed panel (what 1).
 */
final class NewsWebViewClient extends WebViewClient {
	final NewsReportActivity activity;

	NewsWebViewClient(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.handler.sendEmptyMessage(1);
	}
}
