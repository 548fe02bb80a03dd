/*
 * Receives the reply to the upload sent by PushSettingsUploadTask: a success goes to the
 * activity's onSettingsSaved, and any error posts message 23 to the activity's handler, ignoring
 * its code and text.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class PushSettingsUploadCallback extends TimedRequest {

	PushSettingsUploadCallback(PushSettingsUploadTask task) {
		task1 = task;
	}

	@Override
	public final void onError(int code, String msg) {
		Message message = new Message();
		message.what = 23;
		task1.activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(NetMessage netmessage) {
		task1.activity.onSettingsSaved(netmessage);
	}

	final PushSettingsUploadTask task1;

}
