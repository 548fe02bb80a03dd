/*
 * Handles broadcasts for the integral screen. One action opens a mall entry for a tapped position,
 * and two others reset and reload the integral list.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

final class IntegralBroadcastReceiver extends BroadcastReceiver {
	final MyIntegralActivity activity;

	IntegralBroadcastReceiver(MyIntegralActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.welrarix.huipai.user.ENTER_MALL".equals(action)) {
			// -1 is the default when no position extra is sent, and such broadcasts are dropped.
			int itemIndex = intent.getIntExtra("position", -1);
			if (itemIndex != -1) {
				if (activity.integralItems.size() == 0) {
					return;
				}
				// The received intent is reused, so its other extras travel to the started mall
				// screen along with the chosen item.
				intent.setAction("com.welrarix.huipai.user.MALL");
				intent.putExtra("integral", (Serializable) activity.integralItems
						.get(itemIndex));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (((!"com.welrarix.huipai.user.BY_SUCCESS".equals(action))
				&& (!"com.welrarix.huipai.user.UPDATE_ENTRIPSE_INTEGRAL"
						.equals(action)))) {

		} else {
			// Both refresh actions land here. Loaded state and items are cleared first, then both
			// loads run and the list is told that more data may follow again.
			MyIntegralActivity.resetLoaded(activity);
			activity.integralItems.clear();
			MyIntegralActivity.resetLoadedCount(activity);
			activity.reloadIntegrals();
			activity.loadMoreIntegrals();
			MyIntegralActivity.integralListView.setNoMoreData(false);
		}
	}
}
