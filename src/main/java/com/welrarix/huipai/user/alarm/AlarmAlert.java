package com.welrarix.huipai.user.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * The ringing alarm while the keyguard is off. If the screen goes off meanwhile, the alarm moves
 * to AlarmAlertFullScreen once the keyguard is up, so it is shown over the lock screen.
 */
public class AlarmAlert extends AlarmAlertFullScreen {

	/** Keyguard checks after the screen went off before the full screen is started anyway. */
	private static final int MAX_KEYGUARD_CHECKS = 5;

	private int keyguardChecks;

	private final Handler handler = new AlarmAlertHandler(this);

	private final BroadcastReceiver screenOffReceiver = new KeyguardReceiver(this);

	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		receiverRegistered = true;
	}

	/**
	 * The keyguard comes up a little after the screen goes off, so it is checked again every
	 * 500 ms, at most MAX_KEYGUARD_CHECKS times, before the full screen takes over.
	 */
	void handleKeyguard(KeyguardManager km) {
		if (!km.inKeyguardRestrictedInputMode() && keyguardChecks++ < MAX_KEYGUARD_CHECKS) {
			handler.sendMessageDelayed(handler.obtainMessage(0, km), 500);
			return;
		}
		Intent fullScreen = new Intent(this, AlarmAlertFullScreen.class);
		fullScreen.putExtra("intent.extra.alarm", alarm);
		startActivity(fullScreen);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		if (receiverRegistered) {
			unregisterReceiver(screenOffReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}
}
