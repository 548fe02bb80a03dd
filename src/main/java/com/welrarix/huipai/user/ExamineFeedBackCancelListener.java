/*
 * Finishes the feedback screen whenever the dialog it listens to is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * 取消时关闭页面
 */
final class ExamineFeedBackCancelListener implements
		DialogInterface.OnCancelListener {
	final ExamineFeedBack activity;

	ExamineFeedBackCancelListener(ExamineFeedBack feedback) {
		this.activity = feedback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
