/*
 * Runnable that counts the activity's countdownSeconds down until the value goes below zero. It
 * sleeps one second per step and passes a formatted re-send label to onCheckCodeResult each time.
 */
package com.welrarix.huipai.user;

import android.util.Log;

final class CountdownTask implements Runnable {

    final UserRegistActivity activity;

    CountdownTask(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.countdownSeconds >= 0) {
            // The label is formatted before the decrement, so a start of 60 gives labels 60 down
            // to 0, and the loop ends at -1.
            String time = String
                    .format(activity.getResources().getString(
                            R.string.re_send),
                            activity.countdownSeconds);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Interruption is only logged, and the count continues.
                Log.d("UserRegistActivity", "InterruptedException");
            }// 休眠1秒

            --activity.countdownSeconds;
            activity.onCheckCodeResult(time);
        }
    }
}
