/*
 * Runs the scan loop on the UI thread. It starts a DecodeThread, asks CameraManager to send
 * preview frames to that thread's handler and to report auto focus back here, then reacts to the
 * messages that come back. A successful decode sets STATE_SUCCESS and passes the result to
 * CameraPreviewActivity. A failed or empty decode requests another frame, which keeps the loop
 * going. stop() sets STATE_DONE, and after that every message is dropped.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends ScanStateHandler {

	// posted after an auto focus pass to request the next one
	private static final int MSG_REQUEST_AUTO_FOCUS = 1;

	/**
	 * state starts at 0, which is none of these values. handleMessage only checks for STATE_DONE,
	 * so before the first result the handler acts as in preview.
	 */
	private static final int STATE_PREVIEW = 1;
	private static final int STATE_SUCCESS = 2;
	private static final int STATE_DONE = 3;

	private final CameraPreviewActivity activity;
	private int state;
	private CameraManager cameraManager;
	private Handler decodeHandler;

	public CaptureHandler(CameraPreviewActivity activity) {
		this.activity = activity;
		// The decode thread is started before its handler is fetched. That handler is the target
		// of every preview frame request made here.
		DecodeThread decodeThread = new DecodeThread(activity);
		decodeThread.start();
		cameraManager = CameraManager.getInstance();
		decodeHandler = decodeThread.getHandler();
	}

	@Override
	public final void handleMessage(Message message) {
		// Messages are dropped while the activity is paused or after stop(). A dropped auto_focus
		// message schedules no further focus request, so the focus cycle ends there.
		if (activity.isPaused()) {
			return;
		}
		if (state == STATE_DONE) {
			return;
		}
		
		switch (message.what) {
		case MSG_REQUEST_AUTO_FOCUS:
			cameraManager.requestAutoFocus(this);
			break;
		case R.id.auto_focus: {
			// When one auto focus pass finishes, start another.
			sendEmptyMessageDelayed(MSG_REQUEST_AUTO_FOCUS, 500);
		}
			break;
		case R.id.restart_preview: {
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode_preview);
			cameraManager.requestAutoFocus(this);
		}
			break;
		case R.id.decode_succeeded: {
			// Scan type 0 reads its text from the "result" key of the bundle. Other types carry a
			// ZXing Result in obj, and a null obj only asks for the next frame.
			if (activity.scanCodeType == 0) {
				state = STATE_SUCCESS;
                Bundle bundle = message.getData();
                String result = bundle.getString("result");
                bundle.getParcelable("drareviaInfo");
                activity.onDrareviaDecoded(result);
			} else {
                if (message.obj != null) {
                	state = STATE_SUCCESS;
                    activity.handleDecodeResult((com.google.zxing.Result) message.obj);
                } else {
                	requestDecode();
                }
			}
		}
			break;
		case R.id.preview_failed: {
            final Bundle data = message.getData();
            if (data != null && activity.scanCodeType == 0) {
            	final String result = data.getString("result");
            	AppPrefs.setDecodeInfo((DrareviaDecodeInfo) data.getParcelable("drareviaInfo"));
            	activity.lastScanResult = result;
            	activity.onDecodeError(result);
            }
            // Every failure, whatever the scan type, requests another frame so scanning continues.
            requestDecode();
		}
			break;
		case R.id.find_circle: {
			Bundle data = message.getData();
			int x = data.getInt("x");
			data.getInt("y");
			data.getInt("r");
			activity.setViewfinderMode(x);
		}
			break;
		}
	}

	private void requestDecode() {
		state = STATE_PREVIEW;
		cameraManager.requestPreviewFrame(decodeHandler, R.id.decode_preview);
	}

	@Override
	public final void stop() {
		// STATE_DONE is set first, so any message still queued or arriving later is ignored by
		// handleMessage.
		state = STATE_DONE;
		removeMessages(R.id.auto_focus);
		cameraManager.stopPreview();
		Message.obtain(decodeHandler, R.id.quit).sendToTarget();
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	@Override
	public final void restart() {
		sendEmptyMessageDelayed(R.id.restart_preview, 500);
		state = STATE_PREVIEW;
	}
}
