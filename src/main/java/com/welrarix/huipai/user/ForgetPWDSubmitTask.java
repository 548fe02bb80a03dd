/*
 * Runnable that builds a request from the current phone field with
 * RequestBuilder.buildDeleteRequest and sends it over the server connection;
 * ForgetPWDSendCodeCallback receives the reply or error.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ForgetPWDSubmitTask implements Runnable {
	final ForgetPWDActivity activity;

	ForgetPWDSubmitTask(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NetMessage nm = RequestBuilder.buildDeleteRequest(activity.telphoneInput
				.getText().toString());
		HoidApplication.getInstance().serverConnection.send(nm,
				new ForgetPWDSendCodeCallback(activity));
	}
}
