/*
 * Turns the server's reply to the disclaimer request into a message for the activity's
 * resultHandler: 0 after storing the page address and accepted value, or 3 for any error or
 * unusable reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class DisclaimerRequestCallback extends TimedRequest {
	final DisclaimerRequestTask task;

	DisclaimerRequestCallback(DisclaimerRequestTask disclaimerRequestTask) {
		this.task = disclaimerRequestTask;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		this.task.activity.resultHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onSuccess(NetMessage netMessage) {
		// Only a result of "0" under key 10005 is used; other results are reported as errors.
		if (((String) ((List) netMessage.getStringAttributes().get(
				Integer.valueOf(10005))).get(0))
				.compareTo("0") == 0) {
			Map<Integer, List<List<String>>> map = netMessage
					.getListAttributes();
			if (map != null) {
				// The first row of list 30002 holds the page address at index 0 and the accepted
				// value at index 1; both are stored before message 0 is sent so DisclaimerHandler
				// can read them.
				List<List<String>> list = map.get(30002);
				this.task.activity.assetName = list.get(0).get(0);
				this.task.activity.acceptedValue = list.get(0).get(1);
				this.task.activity.resultHandler.sendEmptyMessage(0);
				return;
			}
		}
		this.task.activity.resultHandler.sendEmptyMessage(3);
	}
}
