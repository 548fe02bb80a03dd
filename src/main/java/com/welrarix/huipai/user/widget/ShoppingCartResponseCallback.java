/*
 * Timed callback for the cart delete request. A success passes the reply and the owning task's
 * list view to ShoppingCartListView.handleResponse; errors lead to no action.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ShoppingCartResponseCallback extends TimedRequest {

	final ShoppingCartRequestTask task;

	ShoppingCartResponseCallback(ShoppingCartRequestTask shoppingCartRequestTask) {
		this.task = shoppingCartRequestTask;
	}

	public final void onSuccess(NetMessage netMessage) {
		ShoppingCartListView.handleResponse(task.listView, netMessage);
	}

	public final void onError(int errCode, String errDescription) {
	}
}
