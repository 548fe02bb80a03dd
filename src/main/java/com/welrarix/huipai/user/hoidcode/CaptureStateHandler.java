/*
 * Drives the scan loop on the UI thread: a successful autofocus requests a preview frame, a frame
 * requests a picture that is decoded on the DecodeThread, and any failure restarts autofocus.
 * state gates the loop: 1 lets frames be requested, 2 is set by a result, and 3 is set by stop,
 * after which messages are ignored until restart. decoding blocks new frame requests while one is
 * in flight. restart starts the loop; stop ends it and quits the decode thread.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.google.zxing.Result;

public final class CaptureStateHandler extends ScanStateHandler {
	private final CameraPreviewActivity activity;
	private Handler decodeHandler;
	private CameraManager cameraManager;
	private int state;
	private boolean decoding;

	public CaptureStateHandler(CameraPreviewActivity activity) {
		this.activity = activity;
		DecodeThread thread = new DecodeThread(activity);
		// getHandler blocks until the new thread has created its handler, so decodeHandler is set
		// before the constructor returns.
		thread.start();
		this.decodeHandler = thread.getHandler();
		this.cameraManager = CameraManager.getInstance();
		this.decoding = false;
	}

	@Override
	public final void stop() {
		this.state = 3;
		removeMessages(R.id.auto_focus);
		this.cameraManager.stopPreview();
		Message.obtain(this.decodeHandler, R.id.quit).sendToTarget();
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	@Override
	public final void restart() {
		sendEmptyMessageDelayed(R.id.restart_preview, 1500L);
		this.state = 1;
	}

	@Override
	public final void handleMessage(Message message) {
		// Messages arriving while paused are dropped rather than deferred, so the dropped step of
		// the loop is not retried.
		if (this.activity.isPaused()) {
			return;
		}
		if (this.state == 3) {
			return;
		}
		switch (message.what) {
			case R.id.auto_focus:
				if (!this.decoding) {
					if (this.state == 1) {
						Object focused = message.obj;
						// A frame is requested only when focus reported a Boolean true; false or
						// null leaves the loop waiting.
						if ((focused != null) && (((Boolean) focused).booleanValue())) {
							this.cameraManager.requestPreviewFrame(this, R.id.preview_succeeded);
						}
						return;
					} else {
						return;
					}
				}
				return;
			case R.id.restart_preview:
			case R.id.decode_failed:
			case R.id.preview_failed:
				this.state = 1;
				this.decoding = false;
				this.cameraManager.requestAutoFocus(this);
				return;
			case R.id.decode_succeeded:
				// Drarevia results arrive as a bundle string, ZXing results in obj; a ZXing message
				// without obj leaves state unchanged.
				if (this.activity.scanCodeType == 0) {
					this.state = 2;
					String result = message.getData().getString("result");
					this.activity.onDrareviaDecoded(result);
				} else if (message.obj != null) {
					this.state = 2;
					this.activity.handleDecodeResult((Result) message.obj);
				}
				this.decoding = false;
				return;
			case R.id.decode:
				this.decoding = true;
				this.activity.restartCamera();
				return;
			case R.id.preview_succeeded:
				this.decoding = true;
				this.cameraManager.requestTakePicture(this.decodeHandler);
				return;

		}
		return;
	}
}
