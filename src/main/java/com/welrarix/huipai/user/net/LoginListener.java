/*
 * Handles the server's reply to the hashed-credential message that IdentifyListener sends. Success
 * reaches LoginManager's callback only when the first value under key 10005 equals "0". Any other
 * value, a missing key (which leaves state null), or a connection error reports failure. Neither
 * path calls back when no callback is set or the listener is already finished.
 */
package com.welrarix.huipai.user.net;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.util.List;

final class LoginListener extends TimedRequest {

	final LoginManager manager;

	LoginListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int code, String info) {
		if (manager.loginCallback != null) {
			if (!manager.loginResponseListener.isFinished()) {
				LoginCallback callback = manager.loginCallback;
				HoidApplication.getContext().getString(R.string.user_err);
				callback.onFailure();
			}
		}
	}

	@Override
	public final void onSuccess(NetMessage message) {
		if (message != null) {
			String state = null;
			try {
				state = (String) ((List) message.getStringAttributes()
						.get(10005)).get(0);
			} catch (Exception e) {
			}
			if (manager.loginCallback != null) {
				if (!manager.loginResponseListener.isFinished()) {
					if (state != null && state.equals("0")) {
						manager.loginCallback.onSuccess();
					} else {
						LoginCallback callback = manager.loginCallback;
						new StringBuilder().append(HoidApplication.getContext().getString(R.string.login_err))
								.append(state).append(")");
						callback.onFailure();
					}
				}
			}
		}
	}
}
