package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrarix.huipai.user.tools.AppUtils;

/**
 * Registered by HoidApplication for connectivity changes and screen-on. Whenever a network is
 * up and scans saved offline are waiting, it starts UploadOffScanService with the "receiver"
 * extra, which uploads the saved files.
 */
final class NetworkReceiver extends BroadcastReceiver {
	final HoidApplication application;

	NetworkReceiver(HoidApplication application) {
		this.application = application;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!AppUtils.isNetworkConnected(context) || !AppUtils.hasScansToUpload(context)) {
			return;
		}
		Intent serviceIntent = new Intent("com.welrarix.huipai.user.UPLOAD_SCAN_SERVICE");
		serviceIntent.putExtra("receiver", true);
		serviceIntent.setPackage(application.getPackageName());
		application.startService(serviceIntent);
	}
}
