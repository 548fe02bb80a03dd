/*
 * Keeps link navigation in the result screen's WebView and hides that screen's progress bar when a
 * page finishes loading.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BQResultWebViewClient extends WebViewClient {
	final BQResultActivity activity;

	BQResultWebViewClient(BQResultActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading here keeps every followed link inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
