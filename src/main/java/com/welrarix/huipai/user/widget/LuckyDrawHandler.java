/*
 * Refreshes the lucky-draw list on message 0 and ignores other codes. It runs on the looper passed
 * in, which must be the UI thread's.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LuckyDrawHandler extends Handler {

	final LuckyDrawDetailListView listView;

	LuckyDrawHandler(LuckyDrawDetailListView parameter1,
			Looper parameter2) {
		super(parameter2);
		listView = parameter1;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x0:
			listView.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
