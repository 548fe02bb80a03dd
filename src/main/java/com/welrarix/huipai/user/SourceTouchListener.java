/*
 * Tracks taps on the product source screen. Each down event is tested by
 * ProductSourceActivity.isDoubleTap against the stored firstTap and lastTap. A match consumes the
 * event and leaves firstTap as it was. Otherwise the down event becomes the new firstTap, and
 * every up event replaces lastTap.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

final class SourceTouchListener implements View.OnTouchListener {

    final ProductSourceActivity activity;

    SourceTouchListener(ProductSourceActivity productSourceActivity) {
        activity = productSourceActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (ProductSourceActivity.isDoubleTap(activity, activity.firstTap, activity.lastTap, motionEvent)) {
                return true;
            }
            if (activity.firstTap != null) {
                // The stored events are copies from MotionEvent.obtain, so the old copy is
                // recycled before it is replaced.
                activity.firstTap.recycle();
            }
            activity.firstTap = MotionEvent.obtain(motionEvent);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (activity.lastTap != null) {
                activity.lastTap.recycle();
            }
            activity.lastTap = MotionEvent.obtain(motionEvent);
        }
        return false;
    }
}
