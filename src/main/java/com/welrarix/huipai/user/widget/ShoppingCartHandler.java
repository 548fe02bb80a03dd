/*
 * Applies list updates on the looper it is built with. Messages 0 and 1 re-layout and refresh the
 * list. Message 2 removes the item at removePosition, refreshes, then calls the cart listener's
 * onCancel. Other codes are ignored.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShoppingCartHandler extends Handler {

	final ShoppingCartListView listView;

	ShoppingCartHandler(ShoppingCartListView view, Looper looper) {
		super(looper);
		listView = view;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			listView.requestLayout();
			listView.adapter.notifyDataSetChanged();
			break;
		case 2:
			listView.items.remove(listView.removePosition);
			listView.adapter.notifyDataSetChanged();
			listView.cartListener.onCancel();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
