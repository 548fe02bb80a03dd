/*
 * Resend countdown for the modify-phone screen, run off the handler's thread because it sleeps.
 * Each second it posts message 6 with the seconds left, then posts 7 at zero. If requestDone
 * becomes true first, the loop stops with countdown above zero and 7 is never posted.
 */
package cache;

import android.os.Message;
import android.util.Log;

final class ModifyTelCountdown implements Runnable {
	
	final ModifyTelActivity activity;
	
	ModifyTelCountdown(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		while (activity.countdown > 0 && !activity.requestDone) {
			Message msg = Message.obtain();
			msg.what = 6;
			msg.arg1 = activity.countdown--;
			activity.handler.sendMessage(msg);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("dev", "ForgetPWDActivity.class countDown() Exception");
			}
		}
		if (activity.countdown == 0) {
			Message msg = Message.obtain();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		}
	}
}
