/*
 * Registration resend countdown, run off the UI thread because it sleeps. Each pass formats the
 * re_send text with the current count, waits a second, decrements the count, then hands the text
 * to onCaptchaSent. A count of 60 gives 61 passes, 60 down to 0, and leaves countdown at -1.
 */
package cache;

import android.util.Log;

import com.welrarix.huipai.user.R;

final class UserRegistCountdown implements Runnable {
	
	final UserRegistActivity activity;
	
	UserRegistCountdown(UserRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		while (this.activity.countdown >= 0) {
			String re_sendStr = String.format(
					activity.getResources().getString(R.string.re_send), 
					activity.countdown);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.d("UserRegistActivity", "InterruptedException");
			}
            activity.countdown--;
            this.activity.onCaptchaSent(re_sendStr);
        }
	}
}
