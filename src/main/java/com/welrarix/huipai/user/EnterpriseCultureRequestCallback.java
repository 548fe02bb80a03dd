/*
 * Routes the enterprise culture reply. A network error posts message 3 to resultHandler, and a
 * reply is passed whole to the activity's handleResponse for parsing.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class EnterpriseCultureRequestCallback extends TimedRequest {
	final EnterpriseCultureRequestTask task;

	EnterpriseCultureRequestCallback(
			EnterpriseCultureRequestTask enterpriseCultureRequestTask) {
		this.task = enterpriseCultureRequestTask;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.what = 3;
		this.task.activity.resultHandler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage netMessage) {
		this.task.activity.handleResponse(netMessage);
	}
}
