/*
 * Runnable that builds a login request from the number in the activity's phone field plus the
 * value given at construction, and sends it with a ForgetPwdCallback that reports back to the
 * activity.
 */
package cache;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ForgetPwdCheckTask implements Runnable {
	
	final ForgetPWDActivity activity;

	final String value;
	
	ForgetPwdCheckTask(ForgetPWDActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public final void run() {
		// Read when run() executes rather than when the task is built, so edits made to the field
		// in between are included.
		String telphone = activity.telInput.getText().toString();
		NetMessage msg = RequestBuilder.buildLoginRequest(telphone, value);
        HoidApplication.getInstance().serverConnection.send(msg, new ForgetPwdCallback(activity));	
	}

}
