/*
 * Handles back clicks on the web video page: a shown full-screen custom view is hidden first,
 * otherwise the web view is blanked and the activity finishes.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class BackOrCloseListener implements View.OnClickListener {
	private final ServiceWebChromeClient chromeClient;
	
	BackOrCloseListener(ServiceWebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}
	
	@Override
	public final void onClick(final View v) {
		if (chromeClient.activity.isCustomViewShown()) {
			chromeClient.activity.hideCustomView();
		} else {
			chromeClient.activity.webView.loadUrl("about:blank");
			chromeClient.activity.finish();
		}
	}
}
