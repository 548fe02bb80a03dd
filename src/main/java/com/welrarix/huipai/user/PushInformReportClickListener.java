/*
 * Checks a report before it is sent: a reason must have been chosen (submitted is set by
 * PushInformReportRadioListener), the network must be connected, and the text must be non-empty
 * and at most 140 characters. Only when all pass does it start the report task; each failed check
 * shows its own toast and sends nothing.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;

final class PushInformReportClickListener implements View.OnClickListener {

	final PushInformReportActivity reportActivity;

	PushInformReportClickListener(PushInformReportActivity activity) {
		this.reportActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.reportActivity.submitted) {
			if (AppUtils.isNetworkConnected(this.reportActivity)) {
				this.reportActivity.reportExtra = this.reportActivity.reportContent.getText().toString();
				if (TextUtils.isEmpty(this.reportActivity.reportExtra)) {
					Toast.makeText(this.reportActivity, R.string.report_input_no_content, Toast.LENGTH_SHORT).show();
					return;
				}

				// The toast names the excess: 150 characters gives the tip text, then 10, then the
				// count text.
				if (this.reportActivity.reportExtra.length() > 140) {
					Toast.makeText(this.reportActivity,
							this.reportActivity.getString(R.string.pushinfomreporttip)
									+ (this.reportActivity.reportExtra.length() - 140)
									+ this.reportActivity.getString(R.string.pushinfomreporttipcount),
							Toast.LENGTH_SHORT).show();
				} else {
					PushInformReportActivity.startReportTask(this.reportActivity);
				}
			} else {
				Toast.makeText(this.reportActivity, R.string.network_not_valid, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.reportActivity, R.string.report_remind, Toast.LENGTH_SHORT).show();
		}
	}
}
