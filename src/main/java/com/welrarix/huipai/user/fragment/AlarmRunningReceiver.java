/*
 * Handles the running-alarm broadcast that AlarmFragment registers for, and invalidates the
 * fragment's list adapter so the rows are rebuilt.
 */
package com.welrarix.huipai.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlarmRunningReceiver extends BroadcastReceiver {
	final AlarmFragment fragment;

	AlarmRunningReceiver(AlarmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		((AlarmCursorAdapter) this.fragment.listView.getAdapter())
				.notifyDataSetInvalidated();
	}
}
