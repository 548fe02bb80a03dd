/*
 * Handles the report result: message 0 sets result code 500 and leaves the screen through
 * onBackPressed; any other code shows a report-failed toast and keeps the screen open.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PushInformReportHandler extends Handler {

	private PushInformReportActivity reportActivity = null;

	public PushInformReportHandler(PushInformReportActivity activity) {
		this.reportActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.reportActivity.setResult(500);
			this.reportActivity.onBackPressed();
		} else {
			Toast.makeText(this.reportActivity, this.reportActivity.getString(R.string.report_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
