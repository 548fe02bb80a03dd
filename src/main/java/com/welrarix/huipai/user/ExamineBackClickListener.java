/*
 * Makes the back button behave like the device back key by calling onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * back点击监听
 */
final class ExamineBackClickListener implements View.OnClickListener {
	final ExamineActivity activity;

	ExamineBackClickListener(ExamineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
