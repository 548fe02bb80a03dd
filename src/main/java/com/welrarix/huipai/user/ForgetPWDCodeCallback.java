/*
 * Turns a send-code result into a handler message: code 0 becomes 6 (sent), and any other code
 * becomes 12 (send failed).
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.tools.ResultCallback;

/**
 * 验证码发送结果回调
 * 
 */
final class ForgetPWDCodeCallback implements ResultCallback {
	final ForgetPWDActivity activity;

	ForgetPWDCodeCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code) {
		Message msg = Message.obtain();
		// For example, onResult(0) posts 6 and onResult(-1) posts 12.
		msg.what = code == 0 ? 6 : 12;
		activity.handler.sendMessage(msg);
	}
}
