/*
 * On click, starts whatever activity answers the custom service action, passing the activity's
 * code and an alarm extra set to true.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class OpenServiceListener implements View.OnClickListener {
	private final ShelfLifeAlarmActivity activity;
	
	OpenServiceListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.SERVICE");
		intent.putExtra("code", activity.code);
		intent.putExtra("alarm", true);
		this.activity.startActivity(intent);
	}
}
