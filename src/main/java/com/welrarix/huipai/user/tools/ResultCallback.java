package com.welrarix.huipai.user.tools;

/**
 * Result of an AccountManager request: 0 means success, any other value a failure.
 */
public interface ResultCallback {
	void onResult(int result);
}
