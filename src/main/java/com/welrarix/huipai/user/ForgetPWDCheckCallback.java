package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Handles the reply to ForgetPWDResetTask's request.
 */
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
	 * Errors are ignored here, and no handler message is posted.
	 */
	@Override
	public void onError(int code, String msg) {
	}
}
