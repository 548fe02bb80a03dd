/*
 * Shows a number popup when a finger goes down on a red ball that is not yet selected while fewer
 * than five red numbers are held, and closes the popup when the finger lifts or the gesture is
 * cancelled.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.widget.CustomLotteryNumberTextImgView;

/**
 * Starts the press feedback for an available red ball.
 */
final class RedBallTouchListener implements View.OnTouchListener {
    // Select number activity
    final LotterySelectNumberActivity activity;

    RedBallTouchListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CustomLotteryNumberTextImgView ballView = (CustomLotteryNumberTextImgView) v;
        TextView textView = ballView.getTextView();
        String numberText = textView.getText().toString();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean numberSelected = LotterySelectNumberActivity.isRedSelected(activity, numberText);
                // A popup is shown only for a ball that a click could still add, so selected balls
                // and a full selection give no popup.
                if (!numberSelected && activity.selectedRedNumbers.size() < 5) {
                    LotterySelectNumberActivity.showNumberPopup(activity, v, numberText, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LotterySelectNumberActivity.dismissPopup(activity);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still runs
        // afterwards.
        return false;
    }

}
