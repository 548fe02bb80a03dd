/*
 * Shows the outcome of an apply request; each handled code dismisses the progress dialog first.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ExamineApplyHandler extends Handler {
	final ExamineApplyActivity activity;

	ExamineApplyHandler(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0: // 报名成功
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, R.string.examine_toast_apply_ok,
					Toast.LENGTH_SHORT).show();
			// success is set before onBackPressed runs, so it already holds true during that call.
			this.activity.success = true;
			this.activity.onBackPressed();
			break;
		// When the user has already applied, success is left as it was and the screen stays open.
		case 1: // 已报名
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, R.string.examine_toast_apply_alredy,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			this.activity.progressDialog.dismiss();
			Toast.makeText(
					this.activity,
					this.activity.getResources()
							.getString(R.string.network_not_valid),
					Toast.LENGTH_SHORT).show();
			this.activity.success = false;
			break;
		}
		super.handleMessage(msg);
	}
}
