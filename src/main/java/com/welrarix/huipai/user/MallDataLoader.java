/*
 * Builds the mall query from the user level text and sends it. A MallDataCallback tied to this
 * loader takes the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

//加载笔笔商城数据
final class MallDataLoader implements Runnable{
	
	final BoBiMall mall;
	
	MallDataLoader(BoBiMall ma) {
		final BoBiMall bobiMall = ma;
		mall = bobiMall;
	}

	@Override
	public final void run() {
		NetMessage netmessage;
		String userLevelText = AppPrefs.getUserLevelText();
		netmessage = RequestBuilder.buildQueryRequest(userLevelText);
		HoidApplication.getInstance().serverConnection
			.send(netmessage, new MallDataCallback(MallDataLoader.this));
	}
}
