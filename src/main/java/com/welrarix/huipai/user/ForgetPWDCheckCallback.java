/*
 * Network callback that passes a successful response to ForgetPWDActivity.handleSmsResult and
 * turns any error into message 7 on the activity's handler.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ForgetPWDCheckCallback extends TimedRequest {
	final ForgetPWDActivity activity;

	ForgetPWDCheckCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetMessage response) {
		activity.handleSmsResult(response);
	}

	/**
	 * Errors post 7, the network error, as ForgetPWDSendCodeCallback's do.
	 */
	@Override
	public void onError(int code, String msg) {
		// The error code and text are not passed on; the handler shows a fixed network message
		// instead.
		Message message = Message.obtain();
		message.what = 7;
		activity.handler.sendMessage(message);
	}
}
