/*
 * Shows the feedback result after dismissing the progress dialog for any message. Code 1 shows the
 * ok toast and closes the screen; code 2 shows the failure toast and keeps it open.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
final class ExamineFeedBackHandler extends Handler {
	final ExamineFeedBack activity;

	ExamineFeedBackHandler(final ExamineFeedBack feedback) {
		this.activity = feedback;
	}

	@Override
	public final void handleMessage(final Message message) {
		this.activity.progressDialog.dismiss();
		switch (message.what) {
		case 1: // 成功
			this.activity.showToast(R.string.examine_toast_feedback_ok);
			this.activity.finish();
			break;
		case 2: // 失败
			this.activity.showToast(R.string.examine_toast_feedback_fail);
			break;
		}
	}
}
