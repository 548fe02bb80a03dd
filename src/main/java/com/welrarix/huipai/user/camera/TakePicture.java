/*
 * Forwards a taken picture's bytes as one message to the handler set by setHandler, then drops the
 * handler so each setHandler serves one picture.
 */
package com.welrarix.huipai.user.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 拍照
 */
public class TakePicture implements Camera.PictureCallback {

	private Handler decodeHandler;
	private int decodeMessage;

	void setHandler(Handler decodeHandler, int decodeMessage) {
		this.decodeHandler = decodeHandler;
		this.decodeMessage = decodeMessage;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The local copy keeps the null check and the send on the same handler.
		Handler theDecodeHandler = decodeHandler;
		if (theDecodeHandler != null) {
			Message message = theDecodeHandler
					.obtainMessage(decodeMessage, data);
			message.sendToTarget();
			decodeHandler = null;
		}
	}

}
