package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login screen when com.welrarix.huipai.CLOSE_LOGIN is broadcast (sent once a new
 * account has been registered, RegistHandler). Registered by LoginActivity while it lives.
 */
final class CloseLoginReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	private CloseLoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	CloseLoginReceiver(LoginActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.welrarix.huipai.CLOSE_LOGIN".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
