/*
 * Receives the final outcome of LoginManager.login: success or failure.
 */
package com.welrarix.huipai.user.net;

public interface LoginCallback {
	void onSuccess();

	void onFailure();
}
