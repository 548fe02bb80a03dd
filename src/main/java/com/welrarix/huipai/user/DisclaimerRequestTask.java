/*
 * Sends the disclaimer request for the activity's statementId; DisclaimerRequestCallback handles
 * the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class DisclaimerRequestTask implements Runnable {
	final DisclaimerActivity activity;

	DisclaimerRequestTask(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String statementId = this.activity.statementId;
		List<Object> list = new ArrayList<Object>();
		list.add(statementId);
		NetMessage message = new NetMessage();
		message.setCode(Constants.DISCLAIMER_INFO);
		// Each request carries a new value from IdGenerator.next() under key 10001, and the single
		// list attribute holds only statementId.
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(list);
		HoidApplication.getInstance().serverConnection.send(message,
				new DisclaimerRequestCallback(this));
	}
}
