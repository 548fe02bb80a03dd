package com.welrarix.huipai.user;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of DisclaimerActivity while the statement is loaded from the server. When the
 * page has finished, its accepted value and URL are stored under the statement id (so needsUpdate
 * and the failure fallback find them) and the page HTML is handed to DisclaimerJsInterface, which
 * saves it in DisclaimerCache.
 */
final class DisclaimerWebViewClient extends WebViewClient {
	final DisclaimerActivity activity;

	private DisclaimerWebViewClient(DisclaimerActivity activity) {
		this.activity = activity;
	}

	/** The byte argument is unused and only selects this constructor. */
	DisclaimerWebViewClient(DisclaimerActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString(activity.statementId, activity.acceptedValue);
		editor.putString(activity.statementId + "url", activity.assetName);
		editor.commit();
		view.loadUrl("javascript:window.local_obj.saveHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	}
}
