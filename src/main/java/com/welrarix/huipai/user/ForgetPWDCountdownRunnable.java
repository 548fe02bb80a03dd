/*
 * Counts down the resend timer. It posts message 0 with the seconds left once per second, then
 * message 1 when it reaches zero; ForgetPWDHandler renders both.
 */
package com.welrarix.huipai.user;

import android.os.Message;
import android.util.Log;

final class ForgetPWDCountdownRunnable implements Runnable {
    final ForgetPWDActivity activity;

    ForgetPWDCountdownRunnable(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countdownSeconds > 0 && !activity.counting) {
            Message msg = Message.obtain();
            msg.what = 0; 
            try {
                // arg1 takes the value before the decrement. Starting at 60, it posts 60, 59 … 1
                // and leaves countdownSeconds at 0.
                msg.arg1 = activity.countdownSeconds--;
                activity.handler.sendMessage(msg);
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.d("ForgetPWDActivity", "不需要处理");
            }
        }
        // If the counting flag stopped the loop early, the seconds stay above zero and no message
        // 1 is sent.
        if (activity.countdownSeconds == 0) {
            Message msg = Message.obtain();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
