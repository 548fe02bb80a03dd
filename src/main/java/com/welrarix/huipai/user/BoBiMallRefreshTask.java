/*
 * Sends a BB_MALL_PRODUCT_SUM request carrying only the key 10001 value, with no list body. The
 * reply goes to BoBiMallRefreshCallback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

final class BoBiMallRefreshTask implements Runnable {
	final BoBiMall mall;

	BoBiMallRefreshTask(BoBiMall mall) {
		this.mall = mall;
	}

	@Override
	public final void run() {
		NetMessage message = new NetMessage();
		message.setCode(Constants.BB_MALL_PRODUCT_SUM);
		message.putString(10001, IdGenerator.next());
		HoidApplication.getInstance().serverConnection.send(message, new BoBiMallRefreshCallback(this));
	}

}
