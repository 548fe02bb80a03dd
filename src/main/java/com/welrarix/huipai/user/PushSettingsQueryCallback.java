/*
 * Receives the reply to the query sent by PushSettingsQueryTask. A success passes the reply to the
 * activity's onSettingsLoaded, and any error posts message 4 to the activity's handler, whatever
 * its code and text.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class PushSettingsQueryCallback extends TimedRequest {

	PushSettingsQueryCallback(PushSettingsQueryTask task) {
		task1 = task;
	}

	@Override
	public final void onError(int code, String msg) {
		Message message = new Message();
		message.what = 4;
		task1.activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(NetMessage netmessage) {
		task1.activity.onSettingsLoaded(netmessage);
	}

	final PushSettingsQueryTask task1;

}
