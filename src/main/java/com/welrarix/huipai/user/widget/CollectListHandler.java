/*
 * A Handler on the supplied Looper that applies changes to a CollectListView. Code 0 refreshes the
 * adapter, 1 clears all items, and 2 removes the item at removePosition. Codes 1 and 2 then update
 * the empty-state display.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CollectListHandler extends Handler {

	final CollectListView listView;

	CollectListHandler(CollectListView collectListView, Looper looper) {
		super(looper);
		this.listView = collectListView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				this.listView.adapter.notifyDataSetChanged();
				return;
			case 1:
				this.listView.items.clear();
				this.listView.adapter.notifyDataSetChanged();
				this.listView.updateEmptyState();
				return;
			case 2:
				// The size check skips removal on an empty list, but the break still leads to
				// updateEmptyState after the switch.
				if (this.listView.items.size() > 0) {
					this.listView.items.remove(this.listView.removePosition);
					this.listView.adapter.notifyDataSetChanged();
					break;
				}
				break;
			default:
				return;
		}
		this.listView.updateEmptyState();
	}
}
