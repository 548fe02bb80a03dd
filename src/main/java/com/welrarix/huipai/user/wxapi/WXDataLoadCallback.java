/*
 * Handles the server reply to WXDataLoadRunnable's request. When the first string under key 10005
 * equals "0" and list attribute 30002 has rows, it stores the first cell as the activity's shareId
 * and sends what 0 to the activity's handler. Errors are silently ignored.
 */
package com.welrarix.huipai.user.wxapi;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class WXDataLoadCallback extends TimedRequest {

	final WXDataLoadRunnable runnable;

	WXDataLoadCallback(WXDataLoadRunnable wXDataLoadRunnable) {
		this.runnable = wXDataLoadRunnable;
	}

	@Override
	public final void onError(int i, String str) {
	}

	@Override
	public final void onSuccess(NetMessage netMessage) {
		WXEntryActivity wXEntryActivity = this.runnable.activity;
		// Requires key 10005 to be present with at least one value, because only its first entry
		// is compared.
		if (((String) ((List) netMessage.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map listAttributes = netMessage.getListAttributes();
			if (listAttributes != null) {
				List list = (List) listAttributes.get(30002);
				if (list != null && list.size() > 0) {
					// shareId is the first column of the first row of list 30002.
					wXEntryActivity.shareId = (String) ((List) list.get(0)).get(0);
					Message obtain = Message.obtain();
					obtain.what = 0;
					// The handler belongs to the activity, so the result is handled there rather
					// than on this network callback's thread.
					wXEntryActivity.handler.sendMessage(obtain);
				}
			}
		}
	}
}
