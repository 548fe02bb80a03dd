/*
 * Handles a tap on a cart row's delete button. It records the row as the one to remove, asks the
 * list view to delete it, then clears the swipe-selected row.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class CartDeleteClickListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;
	final int position;

	CartDeleteClickListener(ShoppingCartAdapter shoppingCartAdapter, int position) {
		this.adapter = shoppingCartAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.listView.removePosition = this.position;
		ShoppingCartListView.requestDelete(adapter.listView, this.position);
		adapter.listView.deletePosition = -1;
	}
}
