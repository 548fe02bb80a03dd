/*
 * Shows a number popup when a finger goes down on a blue ball that is not yet selected while fewer
 * than two blue numbers are held, and closes the popup when the finger lifts or the gesture is
 * cancelled.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.widget.CustomLotteryNumberTextImgView;

/**
 * Starts the press feedback for an available blue ball.
 */
final class BlueBallTouchListener implements View.OnTouchListener {
    // Select number activity
    final LotterySelectNumberActivity activity;

    BlueBallTouchListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TextView textView = ((CustomLotteryNumberTextImgView) view).getTextView();
        String number = textView.getText().toString();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!LotterySelectNumberActivity.isBlueSelected(activity, number) && activity.selectedBlueNumbers.size() < 2) {
                    LotterySelectNumberActivity.showNumberPopup(activity, view, number, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LotterySelectNumberActivity.dismissPopup(activity);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // after the popup logic.
        return false;
    }

}
