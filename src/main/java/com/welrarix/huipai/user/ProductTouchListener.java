/*
 * Closes a dialog when a touch on its view ends.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 弹窗触摸监听器——在 IntegralProductDetails 中使用。
 * 按下时消费事件，抬起时关闭弹窗。
 */
final class ProductTouchListener implements View.OnTouchListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    ProductTouchListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Consuming the down event makes the view receive the rest of the gesture; without it,
            // the matching up event would not arrive here.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                break;
        }

        // Up, like any other action, is left unconsumed once the dialog is handled.
        return false;
    }
}
