/*
 * Turns horizontal flings on the code screen into input switches: a swipe toward the left calls
 * showDrareviaInput, and a swipe toward the right shows the barcode input. Only onFling acts; the
 * other callbacks do nothing.
 */
package com.welrarix.huipai.user;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class InputCodeGestureListener implements GestureDetector.OnGestureListener {
    final InputCodeActivity activity;

    InputCodeGestureListener(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent last, float velocityX, float velocityY) {
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the start and end x values are compared. Speed and vertical movement are ignored,
        // and equal x values switch nothing.
        if (first.getX() > last.getX()) {
            this.activity.showDrareviaInput();
        }
        if (first.getX() < last.getX()) {
            this.activity.showBarcodeInput();
        }
        // Returning false leaves the fling unconsumed in the gesture detector's result.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
}
