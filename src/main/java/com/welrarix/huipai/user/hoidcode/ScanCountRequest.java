/*
 * Sends one request with code SUCCESS_SCANN_DRAREVIA_NUMBER and a fresh id from IdGenerator under
 * key 10001. ScanCountCallback handles the reply and writes the count back into the activity.
 */
package com.welrarix.huipai.user.hoidcode;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

final class ScanCountRequest implements Runnable {

	final CameraPreviewActivity activity;

	ScanCountRequest(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage message = new NetMessage();
		message.setCode(Constants.SUCCESS_SCANN_DRAREVIA_NUMBER);
		message.putString(10001, IdGenerator.next());
		HoidApplication.getInstance().serverConnection.send(message, new ScanCountCallback(this));
	}
}
