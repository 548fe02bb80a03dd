/*
 * Network callback for the request sent by ForgetPWDSubmitTask. A response goes to
 * handleCheckCodeResult, and any error posts message 7, which shows the network error under the
 * phone field.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ForgetPWDSendCodeCallback extends TimedRequest {
	final ForgetPWDActivity activity;

	ForgetPWDSendCodeCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		Message loginMsg = Message.obtain();
		loginMsg.what = 7;
		activity.handler.sendMessage(loginMsg);
	}

	@Override
	public void onSuccess(NetMessage response) {
		activity.handleCheckCodeResult(response);
	}
}
