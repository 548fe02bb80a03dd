/*
 * Any touch on the attached view closes the activity's right panel. Returning true consumes the
 * event, so the view's own touch handling never runs.
 */
package com.welrarix.huipai.user.hoidcode;

import android.view.MotionEvent;
import android.view.View;

final class ScanTouchListener implements View.OnTouchListener {

	final CameraPreviewActivity activity;

	ScanTouchListener(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.rightPanel.setOpen(false, true);
		return true;
	}
}
