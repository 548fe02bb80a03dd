/*
 * Builds one BB_MALL page request with body [page, pageSize] as decimal strings, for example "1"
 * and "20". It sends the request with a new MallRequestCallback for the mall, not with
 * mall.adapter.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BoBiMallPageTask implements Runnable {
	final BoBiMall mall;
	final int page;
	final int pageSize;

	BoBiMallPageTask(BoBiMall mall, int page, int pageSize) {
		this.mall = mall;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		int page = this.page;
		int pageSize = this.pageSize;

		List<Object> body = new ArrayList<Object>();
		body.add(Integer.toString(page));
		body.add(Integer.toString(pageSize));

		NetMessage message = new NetMessage();
		message.setCode(Constants.BB_MALL);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(body);

		// Each run creates its own MallRequestCallback.
		HoidApplication.getInstance().serverConnection.send(message, new MallRequestCallback(mall));
	}
}
