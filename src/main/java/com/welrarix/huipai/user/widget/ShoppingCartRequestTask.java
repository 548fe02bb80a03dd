/*
 * Builds and sends a NetMessage with the DELETE_PRODUCT_ID code for the list view's orderId and
 * requestGoodsImage. The reply is routed to ShoppingCartResponseCallback, which hands it to
 * ShoppingCartListView.handleResponse. Both fields are read when run executes, not when the task
 * is created.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;

final class ShoppingCartRequestTask implements Runnable {
	final ShoppingCartListView listView;

	ShoppingCartRequestTask(ShoppingCartListView shoppingCartListView) {
		this.listView = shoppingCartListView;
	}

	public final void run() {
		String orderId = this.listView.orderId;
		String requestGoodsImage = this.listView.requestGoodsImage;
		String userLevel = AppPrefs.getUserLevelText();
		NetMessage netMessage;
		// When no user level text is stored, no message is built and null is passed to send.
		if (userLevel == null) {
			netMessage = null;
		} else {
			// Attributes are added in the order orderId, goods image, user level; the message id
			// from IdGenerator.next goes under key 10001.
			ArrayList attributeList = new ArrayList();
			attributeList.add(orderId);
			attributeList.add(requestGoodsImage);
			attributeList.add(userLevel);
			netMessage = new NetMessage();
			netMessage.setCode(Constants.DELETE_PRODUCT_ID);
			netMessage.putString(10001, IdGenerator.next());
			netMessage.setListAttribute(attributeList);
		}
		HoidApplication.getInstance().serverConnection.send(netMessage,
				new ShoppingCartResponseCallback(this));
	}
}
