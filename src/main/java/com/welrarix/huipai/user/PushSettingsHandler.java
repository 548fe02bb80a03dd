/*
 * Turns settings messages into UI updates: 1 refreshes the settings with true, 4 refreshes them
 * with false, and 23 shows a long network toast.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PushSettingsHandler extends Handler {

	final PushSettingsActivity settingsActivity;

	PushSettingsHandler(PushSettingsActivity activity) {
		super();
		this.settingsActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean enabled = false;
		switch (msg.what) {
		// Case 1 sets the flag and falls into case 4, so both refresh through one call and differ
		// only in the value passed.
		case 1:
			enabled = true;
			// fall through
		case 4:
			this.settingsActivity.refreshSettings(enabled);
			break;
		case 23:
			Toast.makeText(this.settingsActivity, this.settingsActivity.getString(R.string.network_not_valid), Toast.LENGTH_LONG)
					.show();
			break;
		default:
		}

	}
}
