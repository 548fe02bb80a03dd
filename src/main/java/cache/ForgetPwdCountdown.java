/*
 * Resend countdown for the forget-password screen, run off the handler's thread because it sleeps.
 * Each second it posts message 0 with the seconds left, then posts message 1 at zero: a countdown
 * of 3 posts arg1 3, 2, 1 and then 1. If counting turns true first, the loop stops with countdown
 * above zero and no message 1 is sent.
 */
package cache;

import android.os.Message;
import android.util.Log;

final class ForgetPwdCountdown implements Runnable {
	final ForgetPWDActivity activity;
	
	ForgetPwdCountdown(ForgetPWDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        while (activity.countdown > 0 && !activity.counting) {
            Message msg = Message.obtain();
            msg.what = 0;
            try {
                msg.arg1 = activity.countdown--;
                activity.handler.sendMessage(msg);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.d("ForgetPWDActivity", "不需要处理");
            }
        }
        if (activity.countdown == 0) {
            Message msg = Message.obtain();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
	}
}
