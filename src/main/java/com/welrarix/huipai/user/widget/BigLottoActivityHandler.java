package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given looper. Only what 0 refreshes the adapter of BigLottoActivityListView.
 */
final class BigLottoActivityHandler extends Handler {

	final BigLottoActivityListView listView;

	BigLottoActivityHandler(BigLottoActivityListView listView, Looper looper) {
		super(looper);
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			this.listView.adapter.notifyDataSetChanged();
		}
	}
}
