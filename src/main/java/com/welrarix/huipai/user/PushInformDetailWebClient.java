/*
 * Loads every link clicked in the detail WebView into that same WebView and returns true, so
 * navigation never leaves it.
 */
package com.welrarix.huipai.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PushInformDetailWebClient extends WebViewClient {

	final PushInformDetailActivity detailActivity;

	private PushInformDetailWebClient(PushInformDetailActivity activity) {
		super();
		this.detailActivity = activity;
	}

	PushInformDetailWebClient(PushInformDetailActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
