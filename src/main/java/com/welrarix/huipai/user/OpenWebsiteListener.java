/*
 * Click listener for the promo panel that opens a fixed web address through whatever app handles
 * ACTION_VIEW, started from the handler's activity.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteListener implements View.OnClickListener {
	private final ServiceMessageHandler handler;
	
	OpenWebsiteListener(ServiceMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final View v) {
		Uri uri = Uri.parse("http://www.wczmw.gov.cn");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		handler.activity.startActivity(intent);
	}
}
