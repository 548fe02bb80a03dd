/*
 * Runs a resend countdown, posting one tick per second to the tel-change handler and a final
 * message when the count reaches zero.
 */
package com.welrarix.huipai.user;

import android.os.Message;
import android.util.Log;

final class CountdownRunnable implements Runnable {
    final ModifyTelActivity activity;
    
    CountdownRunnable(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    public final void run() {
        while (activity.countdown > 0 && !activity.codeSent) {
            Message message = Message.obtain();
            message.what = 6;
            // The value before the decrement is sent, so a countdown of 60 posts 60 down to 1.
            message.arg1 = activity.countdown--;
            activity.messageHandler.sendMessage(message);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e("dev", "ForgetPWDActivity.class countDown() Exception");
            }
        }
        // When codeSent ends the loop early, the count stays above zero, so no end message is
        // posted.
        if (activity.countdown == 0) {
            Message message = Message.obtain();
            message.what = 7;
            activity.messageHandler.sendMessage(message);
        }
    }
}
