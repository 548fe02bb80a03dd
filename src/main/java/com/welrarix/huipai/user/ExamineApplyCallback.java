/*
 * Receives the outcome of the apply request: errors post message 3 to handler3, and replies go to
 * handleApplyResponse.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class ExamineApplyCallback extends TimedRequest {
	final ExamineApplyActivity activity;

	public ExamineApplyCallback(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int nCode, String msg) {
		// error message
				Message error = new Message();
				error.what = 3;
				activity.handler3.sendMessage(error);
	}

	@Override
	public final void onSuccess(NetMessage message) {
		ExamineApplyActivity.handleApplyResponse(this.activity, message);
		// The reply's identifier is kept in value, which ExamineApplyCancelListener passes to both
		// of its cancel calls.
		this.activity.value = message.getIdentifier();
	}
}
