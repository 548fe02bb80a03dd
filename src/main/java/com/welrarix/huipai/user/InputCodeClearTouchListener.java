/*
 * Clears the code field when a touch is released over its right-hand clear icon.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class InputCodeClearTouchListener implements View.OnTouchListener {
    final InputCodeActivity activity;

    InputCodeClearTouchListener(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; every other action passes through unhandled.
        if (event.getAction() != 1)
            return false;
        // The hit zone is the rightmost 150 pixels. On a 600-pixel-wide field, any x above 450
        // counts.
        int assumeInsetTop = v.getWidth() - 150;
        if ((int) event.getX() > assumeInsetTop) {
            if (!TextUtils.isEmpty(this.activity.codeInput.getText())) {
                this.activity.codeInput.setText("");

                int inputType = this.activity.codeInput.getInputType();
                // The touch is forwarded while the input type is 0, then the saved type is
                // restored. Returning true consumes the event.
                this.activity.codeInput.setInputType(0);
                this.activity.codeInput.onTouchEvent(event);
                this.activity.codeInput.setInputType(inputType);
                return true;
            }
        }
        return false;
    }
}
