/*
 * Routes a product page reply back to the mall that started the task. Success goes to
 * handleProductList, while an error passes only its text to sendTextMessage and drops the code.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class IntegralMallResponseCallback extends TimedRequest {
	final IntegralMallLoadTask task;

	IntegralMallResponseCallback(IntegralMallLoadTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(NetMessage response) {
		this.task.mall.handleProductList(response);
	}

	@Override
	public void onError(int code, String msg) {
		this.task.mall.sendTextMessage(msg);
	}
}
