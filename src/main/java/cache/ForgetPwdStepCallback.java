/*
 * Network callback for a forget-password request. onError posts code 7 so the handler shows a
 * network hint under the phone field. onSuccess passes the reply straight to the activity through
 * access$5000.
 */
package cache;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ForgetPwdStepCallback extends TimedRequest {
	
	final ForgetPWDActivity activity;
	
	private ForgetPwdStepCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	// Entry point used by the activity; the main constructor is private.
	ForgetPwdStepCallback(ForgetPWDActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void onError(int code, String errorMessage) {
		Message msg = Message.obtain();
		msg.what = 7;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		ForgetPWDActivity.access$5000(activity, response);
	}
	
}
