/*
 * Copies the time slot picked in the single-choice dialog into the time field and closes the
 * dialog, using the item array its ExamineTimeClickListener showed.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * 时间选择监听
 */
final class ExamineTimeChoiceListener implements
		DialogInterface.OnClickListener {
	final ExamineTimeClickListener timeListener;

	ExamineTimeChoiceListener(ExamineTimeClickListener timeClickListener) {
		this.timeListener = timeClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.timeListener.activity.timeView.setText(this.timeListener.timeItems[which]);
		dialog.dismiss();
	}
}
