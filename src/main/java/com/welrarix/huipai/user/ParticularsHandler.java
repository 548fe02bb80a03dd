package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI-thread handler of ParticularsActivity: 0 first page, 1 further page, 2 error text in obj,
 * 4 no rows. The empty view replaces the list while it has no rows.
 */
final class ParticularsHandler extends Handler {
	final ParticularsActivity activity;

	ParticularsHandler(ParticularsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.isFirstLoad = false;
			activity.listView.setData(activity.items);
			break;
		case 1:
			activity.listView.requestRefresh();
			ParticularsActivity.hideFooter(activity);
			break;
		case 2:
			ParticularsActivity.showError(activity, (String) msg.obj);
			return;
		default:
			break;
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (activity.items.size() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
