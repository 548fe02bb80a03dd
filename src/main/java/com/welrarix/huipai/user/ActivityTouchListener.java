/*
 * Keeps copies of the last ACTION_DOWN and ACTION_UP events in the activity's firstTouchEvent and
 * secondTouchEvent fields, so the activity's isDoubleTap can compare each new down event with the
 * previous tap.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {
    final ServiceActivity activity;

    ActivityTouchListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When a double tap is detected, true is returned before the stored down event is
            // replaced, and the event is consumed.
            if (activity.isDoubleTap(activity.firstTouchEvent, activity.secondTouchEvent, event)) {
                return true;
            }
            if (activity.firstTouchEvent != null) {
                activity.firstTouchEvent.recycle();
            }
            // MotionEvent.obtain makes a copy that outlives the callback, and the previous copy is
            // recycled before it is dropped.
            activity.firstTouchEvent = MotionEvent.obtain(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.secondTouchEvent != null) {
                activity.secondTouchEvent.recycle();
            }
            activity.secondTouchEvent = MotionEvent.obtain(event);

        }
        return false;
    }

}
