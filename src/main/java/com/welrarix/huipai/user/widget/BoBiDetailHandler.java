/*
 * A Handler on the supplied Looper that refreshes the BoBiDetailListView adapter's rows on message
 * what 0 and ignores every other code.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BoBiDetailHandler extends Handler {

	final BoBiDetailListView listView;

	BoBiDetailHandler(BoBiDetailListView boBiDetailListView, Looper looper) {
		super(looper);
		this.listView = boBiDetailListView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				this.listView.adapter.notifyDataSetChanged();
				return;
			default:
				return;
		}
	}
}
