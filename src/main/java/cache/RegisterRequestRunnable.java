/*
 * Builds a check request from the stored user level text and the application's imei key, then
 * sends it over the shared server connection. RegisterResponseCallback carries the reply back to
 * the activity through onInfoResult.
 */
package cache;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.net.TimedRequest;

final class RegisterRequestRunnable implements Runnable {
	final UserRegistActivity activity;

	RegisterRequestRunnable(UserRegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage info = RequestBuilder.buildCheckRequest(
				AppPrefs.getUserLevelText(), HoidApplication.imeiKey);

		TimedRequest request = new RegisterResponseCallback(this);

		HoidApplication.getInstance().serverConnection.sendRequest(info, request);
	}
}
