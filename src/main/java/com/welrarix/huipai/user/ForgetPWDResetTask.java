/*
 * Runnable that reads the phone field when it runs, builds a request from it and the given MD5
 * password with RequestBuilder.buildLoginRequest, and sends it over the application's server
 * connection, with the reply going to ForgetPWDCheckCallback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ForgetPWDResetTask implements Runnable {
	final ForgetPWDActivity activity;
	final String md5Pwd;

	ForgetPWDResetTask(ForgetPWDActivity activity, String md5Pwd) {
		this.activity = activity;
		this.md5Pwd = md5Pwd;
	}

	@Override
	public void run() {
		NetMessage nm = RequestBuilder.buildLoginRequest(activity.telphoneInput
				.getText().toString(), this.md5Pwd);
		HoidApplication.getInstance().serverConnection.send(nm,
				new ForgetPWDCheckCallback(activity));
	}
}
