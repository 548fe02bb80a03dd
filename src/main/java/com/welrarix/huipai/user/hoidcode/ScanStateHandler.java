/*
 * Handler base for scan controllers that must implement stop and restart, as CaptureStateHandler
 * does.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;

public abstract class ScanStateHandler extends Handler {
	public abstract void stop();

	public abstract void restart();
}
