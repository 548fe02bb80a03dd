/*
 * Removes the swipe-selected cart row after logging its index. It deletes items[deletePosition],
 * resets deletePosition to -1 so no row shows a delete frame, and tells the adapter to redraw.
 */
package com.welrarix.huipai.user.widget;

import android.util.Log;
import android.view.View;

final class RemoveItemClickListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;

	RemoveItemClickListener(ShoppingCartAdapter shoppingCartAdapter) {
		this.adapter = shoppingCartAdapter;
	}

	public final void onClick(View v) {
		Log.e("dev", "remove position == " + adapter.listView.deletePosition);
		adapter.listView.items.remove(adapter.listView.deletePosition);
		adapter.listView.deletePosition = -1;
		adapter.listView.adapter.notifyDataSetChanged();
	}
}
