/*
 * Passes a successful product-sum reply to BoBiMall's parseTotalCount. Errors are ignored, and
 * nothing is posted.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class BoBiMallRefreshCallback extends TimedRequest {
	final BoBiMallRefreshTask task;

	BoBiMallRefreshCallback(BoBiMallRefreshTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
	}

	@Override
	public final void onSuccess(NetMessage message) {
		task.mall.parseTotalCount(message);
	}
}
