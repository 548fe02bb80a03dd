/*
 * Background task that sends a request over the application's server connection, with
 * WXDataLoadCallback handling the reply. It builds an init request when the stored user level text
 * is empty or "0", and a logout request otherwise.
 */
package com.welrarix.huipai.user.wxapi;

import android.text.TextUtils;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class WXDataLoadRunnable implements Runnable {

	final WXEntryActivity activity;

	WXDataLoadRunnable(WXEntryActivity wXEntryActivity) {
		this.activity = wXEntryActivity;
	}

	@Override
	public final void run() {
		NetMessage request;
		// The same empty-or-"0" test later picks the broadcast action in WXShareResultHandler, so
		// the two must stay in step.
		if (TextUtils.isEmpty(AppPrefs.getUserLevelText()) || AppPrefs.getUserLevelText().equalsIgnoreCase("0")) {
			request = RequestBuilder.buildInitRequest();
		} else {
			request = RequestBuilder.buildLogoutRequest();
		}
		HoidApplication.getInstance().serverConnection.send(request, new WXDataLoadCallback(this));
	}
}
