/*
 * Network callback shared by the registration screen. Errors post code 3, which RegistHandler
 * shows as a network hint under the password field. Successful replies go to onInfoResult.
 */
package cache;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class RegistCallback extends TimedRequest {
	
	final UserRegistActivity activity;
	
	public RegistCallback(UserRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(int code, String errorMessage) {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		activity.onInfoResult(response);
	}
	
}
