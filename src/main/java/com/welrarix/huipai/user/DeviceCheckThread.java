/*
 * On its own thread, sets the application's initialized flag by checking whether the current
 * device's key is in a fixed list of device keys.
 */
package com.welrarix.huipai.user;

import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

final class DeviceCheckThread extends Thread {
	final HoidApplication application;
	DeviceCheckThread(HoidApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		// pendingItems is replaced on each run, not appended to.
		this.application.pendingItems = new ArrayList<String>();
		this.application.pendingItems.add("huawei_huawei_g610-c00");
		this.application.pendingItems.add("sony_l39h");
		this.application.pendingItems.add("zte_ztev975");
		// The key is manufacturer, separator and model, with spaces turned into the separator and
		// lowercased with Locale.ROOT, so the user's locale does not change the result.
		String curDevice = Build.MANUFACTURER
				+ HoidApplication.separator + Build.MODEL;
		curDevice = curDevice.replace(" ", HoidApplication.separator);
		curDevice = curDevice.toLowerCase(Locale.ROOT);
		this.application.initialized = this.application.pendingItems
				.contains(curDevice);
	}
}
