package com.welrarix.huipai.user.hoidcode;

import android.view.View;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.camera.CameraManager;

/**
 * Zoom acts only for scan type 0. Each step moves AppPrefs.cameraId by 8 and reinitialises
 * CameraManager with it; no range check is made here.
 */
final class ZoomListener implements GestureListener {

	final CameraPreviewActivity activity;

	ZoomListener(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onZoomIn() {
		if (activity.scanCodeType != 0) {
			return;
		}
		
		AppPrefs.cameraId += 8;
		CameraManager.initialize(activity.getApplicationContext(), AppPrefs.cameraId, AppPrefs.cameraId);
	}

	@Override
	public final void onZoomOut() {
		if (activity.scanCodeType != 0) {
			return;
		}
		
		AppPrefs.cameraId -= 8;
		CameraManager.initialize(activity.getApplicationContext(), AppPrefs.cameraId, AppPrefs.cameraId);
	}

	/**
	 * Message 265 is sent only while the message panel is visible.
	 */
	@Override
	public final void onTap() {
		if (activity.messagePanel.getVisibility() == View.VISIBLE) {
			activity.handler.sendEmptyMessage(265);
		}
	}
}
