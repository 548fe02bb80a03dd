/*
 * Network callback for the request sent by ForgetPwdCheckTask; a successful reply goes to the
 * activity's handleCaptchaResponse, while onError leaves the screen unchanged.
 */
package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ForgetPwdCallback extends TimedRequest {
	
	final ForgetPWDActivity activity;
	
	ForgetPwdCallback(ForgetPWDActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onError(int code, String errorMessage) {
	}

	@Override
	public final void onSuccess(NetMessage response) {
		activity.handleCaptchaResponse(response);
	}
	
}
