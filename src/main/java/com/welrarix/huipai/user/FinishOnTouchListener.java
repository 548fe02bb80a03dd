/*
 * Finishes the camera protection screen on any touch. Returning false reports the event as not
 * consumed, so it is passed on for further handling.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时关闭页面
 */
final class FinishOnTouchListener implements android.view.View.OnTouchListener {

	final CameraProtectActivity activity;

    FinishOnTouchListener(CameraProtectActivity cameraprotectactivity) {
		super();
    	activity = cameraprotectactivity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.finish();
        return false;
    }
}
