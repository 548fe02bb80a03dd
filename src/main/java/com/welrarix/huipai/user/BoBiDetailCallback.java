/*
 * Routes the reply to a BoBiDetailActivity request back to the activity. The what = 3 it posts
 * makes BoBiDetailHandler hide loading and show the network_not_valid toast.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class BoBiDetailCallback extends TimedRequest {
	final BoBiDetailActivity activity;

	public BoBiDetailCallback(BoBiDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failure posts what = 3 without the error details. Success goes to parsePageResult.
	 */
	@Override
	public final void onError(int errorCode, String errorMsg) {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage message) {
		// parsePageResult runs on the thread that calls onSuccess, without going through the
		// handler.
		activity.parsePageResult(message);
	}
}
