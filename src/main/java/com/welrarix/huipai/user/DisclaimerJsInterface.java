package com.welrarix.huipai.user;

/**
 * Registered on the statement web view under the name "local_obj".
 */
final class DisclaimerJsInterface {
	final DisclaimerActivity activity;

	DisclaimerJsInterface(DisclaimerActivity activity) {
		this.activity = activity;
	}
}
