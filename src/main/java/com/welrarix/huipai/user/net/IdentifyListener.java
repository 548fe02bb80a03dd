/*
 * Handles the server's reply to the code-1 message sent by LoginManager.login and starts the
 * second login step. On success it reads the nonce under key 10003 and the identifier under key
 * 10001. It hashes account plus password with AppUtils.md5, then hashes the nonce plus that
 * result, and sends a code-3 message through manager.session for LoginListener to answer. An
 * error, or a reply without a nonce, reports failure to the manager's callback unless this
 * listener is already finished.
 */
package com.welrarix.huipai.user.net;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

final class IdentifyListener extends TimedRequest {

	final LoginManager manager;

	IdentifyListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int code, String info) {
		if (manager.loginCallback != null) {
			if (!manager.identifyListener.isFinished()) {
				manager.loginCallback.onFailure();
			}
		}
	}

	@Override
	public final void onSuccess(NetMessage message) {
		NetMessage requestMsg = null;
		String nonce = null;
		String ID = null;
		try {
			nonce = (String) ((List) message.getStringAttributes()
					.get(10003))
					.get(0);
			ID = (String) ((List) message.getStringAttributes().get(
					10001)).get(0);
		} catch (Exception e) {
			// When either read throws and the reply code is 1000, the login counts as succeeded
			// without the hash step.
			if (message.getCode() == 1000) {
				manager.loginCallback.onSuccess();
				return;
			}
		}
		if (nonce != null && !nonce.equals("")) {
			String username = manager.account;
			String password = manager.password;
			if (nonce != null && username != null && password != null) {
				String passwordMD5 = AppUtils.md5(username + password);
				String sha1Result = AppUtils.md5(nonce + passwordMD5);
				requestMsg = new NetMessage();
				requestMsg.setCode(3);
				requestMsg.putString(10001,
						ID);
				requestMsg.putString(10004, sha1Result);
			}
			manager.loginResponseListener.setTag(ID);
			manager.session.sendWhenReady(requestMsg,
					manager.loginResponseListener);
			return;
		}
		if (manager.loginCallback != null && !manager.identifyListener.isFinished()) {
			LoginCallback callback = manager.loginCallback;
			HoidApplication.getContext().getString(R.string.identify_err);
			callback.onFailure();
		}
	}
}
