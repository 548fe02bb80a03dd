/*
 * On click, builds and shows a new date dialog from the reminder date text and the expiry date,
 * with the activity given as context and as two further arguments.
 */
package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.CustomDateDialog;

final class OpenRemindDialogListener implements View.OnClickListener {
	private final ShelfLifeAlarmActivity activity;
	
	OpenRemindDialogListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		CustomDateDialog dialog = new CustomDateDialog(this.activity, activity, activity,
				this.activity.detailDate.getText().toString(), this.activity.expiredDate);
		dialog.show();
	}
}
