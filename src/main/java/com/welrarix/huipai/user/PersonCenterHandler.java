package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * UI-thread handler of PersonCenterActivity: what 0 when CacheClearThread is done, what 5 with
 * [isForce, note] when CheckNewVersion found an update, what 6 when there is none.
 */
final class PersonCenterHandler extends Handler {
	final PersonCenterActivity activity;

	PersonCenterHandler(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			activity.clearCacheItem.setSummaryText("");
			break;
		case 5: {
			List info = (List) msg.obj;
			PersonCenterActivity.showUpdateDialog(activity, (String) info.get(0), (String) info.get(1));
			break;
		}
		case 6:
			Toast.makeText(activity, R.string.no_new_version, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
