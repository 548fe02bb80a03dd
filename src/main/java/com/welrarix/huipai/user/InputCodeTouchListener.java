/*
 * Feeds every touch on its view to the activity's gestureDetector, so InputCodeGestureListener
 * sees flings. The detector's result decides whether the touch is consumed.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

final class InputCodeTouchListener implements View.OnTouchListener {
    final InputCodeActivity activity;

    InputCodeTouchListener(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
