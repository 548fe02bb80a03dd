/*
 * Updates the shopping cart screen from posted status codes. The static list view and empty view
 * on ShoppingCart are toggled opposite each other, based on the static cartItems.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ShoppingCartHandler extends Handler {
	private final ShoppingCart activity;
	
	ShoppingCartHandler(ShoppingCart activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			// After a load, items fill the list and show the trash icon; an empty cart shows only
			// the empty view.
			case 0:
				activity.progressDialog.dismiss();
				if (ShoppingCart.cartItems.size() > 0) {
					activity.trashIcon.setVisibility(View.VISIBLE);
					ShoppingCart.emptyView.setVisibility(View.GONE);
					ShoppingCart.listView.setVisibility(View.VISIBLE);
					ShoppingCart.listView.setItems(ShoppingCart.cartItems);
				} else {
					ShoppingCart.emptyView.setVisibility(View.VISIBLE);
					ShoppingCart.listView.setVisibility(View.GONE);
				}
				return;

			// Error case: the text arrives in msg.obj as a String, and only here is the progress
			// dialog null-checked.
			case 1:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				ShoppingCart.listView.setVisibility(View.GONE);
				ShoppingCart.emptyView.setVisibility(View.VISIBLE);
				String info = (String) msg.obj;
				ShoppingCart.showToast(activity, info);
				return;

			case 2:
				ShoppingCart.emptyView.setVisibility(View.VISIBLE);
				ShoppingCart.listView.setVisibility(View.GONE);
				return;

			// Clears the static items, recomputes the summary and refreshes the list with nulls
			// before hiding it.
			case 3:
				ShoppingCart.cartItems.clear();
				activity.updateCartSummary();
				ShoppingCart.emptyView.setVisibility(View.VISIBLE);
				activity.trashIcon.setVisibility(View.GONE);
				ShoppingCart.listView.refreshItems(null, null);
				ShoppingCart.listView.setVisibility(View.GONE);
				return;

			// 刷新购物车
			case 4:
				// Hides the footer and refreshes with the selected product id and use flag,
				// leaving list visibility as it was when items remain.
				activity.progressDialog.dismiss();
				activity.footerView.setVisibility(View.GONE);
				if (ShoppingCart.cartItems.size() > 0) {
					ShoppingCart.listView.refreshItems(activity.selectedProductId, activity.useFlag);
				} else {
					ShoppingCart.emptyView.setVisibility(View.VISIBLE);
					ShoppingCart.listView.setVisibility(View.GONE);
				}
				return;
			
			default:
				break;
		}
	}
}
