/*
 * Turns the reply to the owner task's request into a message for the activity's handler. The
 * message is what 1 when the first value under attribute 10005 is exactly "0". Any other value,
 * and any error, gives what 2.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class CancelRequestCallback extends TimedRequest {
	final ExamineFeedBackRequestTask owner;

	CancelRequestCallback(ExamineFeedBackRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int errno, String message) {
		Message msg = new Message();
		msg.what = 2;
		this.owner.activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage message) {
		Map<Integer, List<String>> attributes = message.getStringAttributes();
		// The reply must carry key 10005 with at least one value, because the list and its first
		// entry are read without checks.
		List<String> values = attributes.get(10005);
		if (values.get(0).compareTo("0") == 0) {
			Message msg = new Message();
			msg.what = 1;
			this.owner.activity.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			this.owner.activity.handler.sendMessage(msg);
		}
	}
}
