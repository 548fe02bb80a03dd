/*
 * Network callback for the push-detail request: success goes to
 * PushInformDetailActivity.handleDetailResult, and any error posts message 2 to the activity's
 * handler.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class PushInformDetailCallback extends TimedRequest {

	final PushInformDetailActivity detailActivity;

	public PushInformDetailCallback(PushInformDetailActivity activity) {
		super();
		this.detailActivity = activity;
	}

	@Override
	public final void onError(int code, String error) {
		Message msg = Message.obtain();
		msg.what = 2;
		this.detailActivity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage message) {
		PushInformDetailActivity.handleDetailResult(this.detailActivity, message);
	}
}
