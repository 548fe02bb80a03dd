/*
 * Builds the request for the activity's companyId with RequestBuilder.buildCancelRequest and sends
 * it over the shared server connection; EnterpriseCultureRequestCallback handles the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class EnterpriseCultureRequestTask implements Runnable {
	final EnterpriseCultureActivity activity;

	EnterpriseCultureRequestTask(EnterpriseCultureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage requestMessage = RequestBuilder
				.buildCancelRequest(this.activity.companyId);
		HoidApplication.getInstance().serverConnection.send(requestMessage,
				new EnterpriseCultureRequestCallback(this));
	}
}
