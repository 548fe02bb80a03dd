/*
 * On click, opens a date dialog seeded with the reminder date now shown and the expiry date,
 * passing the activity as context and as the next two arguments.
 */
package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.CustomDateDialog;

final class OpenRemindDialogLayoutListener implements View.OnClickListener {
	private final ShelfLifeAlarmActivity activity;
	
	OpenRemindDialogLayoutListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		CustomDateDialog dialog = new CustomDateDialog(this.activity, activity, activity,
				this.activity.detailDate.getText().toString(), this.activity.expiredDate);
		dialog.show();
	}
}
