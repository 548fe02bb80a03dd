/*
 * Callback for the report request sent by PushInformReportSubmitter: success goes to
 * PushInformReportActivity.handleReportResult, and any error only shows a network toast, reaching
 * the activity through the submitter.
 */
package com.welrarix.huipai.user;

import android.widget.Toast;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class PushInformReportCallback extends TimedRequest {

	final PushInformReportSubmitter submitter;

	PushInformReportCallback(PushInformReportSubmitter reportSubmitter) {
		super();
		this.submitter = reportSubmitter;
	}

	@Override
	public final void onError(int code, String error) {
		Toast.makeText(this.submitter.reportActivity, R.string.network_not_valid, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(NetMessage message) {
		PushInformReportActivity.handleReportResult(this.submitter.reportActivity, message);
	}
}
