/*
 * Refreshes the lottery number list when message 100 arrives and ignores other codes. It binds to
 * the looper of the thread that creates it.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Message;

final class LotteryNumberHandler extends Handler {

	final LotterySelectNumberListView listView;

	LotteryNumberHandler(LotterySelectNumberListView parameter) {
		listView = parameter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			listView.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
