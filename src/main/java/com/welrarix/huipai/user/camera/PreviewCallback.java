/*
 * Passes a single preview frame to the handler set by setHandler, along with the preview width and
 * height from the configuration manager. It then clears that handler, so later frames are only
 * logged and dropped until setHandler is called again.
 */
package com.welrarix.huipai.user.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import android.util.Log;

/**
 * 预览回调
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraConfigurationManager configManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getPreviewResolution();
		Handler thePreviewHandler = previewHandler;
		if (thePreviewHandler != null) {
			Message message = thePreviewHandler.obtainMessage(previewMessage,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Clearing the handler makes delivery one-shot, so a caller must call setHandler
			// before each frame it wants.
			previewHandler = null;
		} else {
			Log.d("test", "Got preview callback, but no handler for it");
		}
	}

}
