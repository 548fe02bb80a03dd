package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Reply to the phone-number check of the register screen (first step): the result goes to
 * UserRegistActivity.onTelCheckResponse; a failed request shows the network hint under the
 * phone number.
 */
final class TelCheckCallback extends TimedRequest {
	final UserRegistActivity activity;

	TelCheckCallback(UserRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(NetMessage response) {
		UserRegistActivity.onTelCheckResponse(activity, response);
	}

	@Override
	public final void onError(int code, String msg) {
		UserRegistActivity.sendResultMessage(activity, activity.getString(R.string.network_not_valid));
	}
}
