/*
 * Maps request results to UI steps: 0 loads the content, and 1 shows the no-enterprise-culture
 * toast.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EnterpriseCultureHandler extends Handler {
	final EnterpriseCultureActivity activity;

	EnterpriseCultureHandler(EnterpriseCultureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			// Other codes, including the 3 that EnterpriseCultureRequestCallback posts on a
			// network error, change nothing here.
			break;
		case 0:
			this.activity.loadContent();
			break;
		case 1:
			Toast.makeText(this.activity, R.string.no_enterprise_culture, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(message);
	}
}
