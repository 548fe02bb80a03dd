/*
 * Applies results from the collection screen's requests on the handler's thread. Page loads, load
 * failures, deletes and plain refreshes each adjust the list, the counts or the toasts. Code 3
 * comes from CollectRequestCallback errors, and codes 5 and 6 come from CollectDeleteCallback.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 我的收藏消息处理句柄
 */
final class CollectHandler extends Handler {
	
	final CollectActivity activity;

	CollectHandler(CollectActivity collectactivity) {
		super();
		activity = collectactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Fewer than 10 loaded rows removes the footer view. For example, 7 rows drops it,
			// while 10 or more keeps it.
			if (activity.loadedCount < 10) {
				activity.listView.removeFooterView(activity.footerView);
			}
			CollectActivity.hideLoading(activity);
			CollectActivity.startSyncTask(activity);
			// The records are set before refresh(0), so the refresh draws the list just loaded.
			activity.listView.setRecords(activity.records);
			activity.listView.refresh(0);
			break;

		case 4:
			CollectActivity.hideLoading(activity);
			// Code 4 stays silent when nothing is loaded yet, so an empty first load shows only
			// the empty view. When rows are already present, it toasts a failure.
			if (activity.loadedCount != 0) {
				Toast.makeText(activity.context, R.string.load_more_fail,
					Toast.LENGTH_SHORT).show();
			}
			break;

		case 3:
			CollectActivity.hideLoading(activity);
			Toast.makeText(activity.context, R.string.load_more_fail,
					Toast.LENGTH_SHORT).show();
			break;

		case 5:
			// A successful delete lowers both total and loadedCount by one, then the list drops the
			// deleted row (code 2 removes removePosition).
			activity.total = activity.total - 1;
			activity.loadedCount = activity.loadedCount - 1;
			activity.listView.refresh(2);
			Toast.makeText(activity.context, R.string.delete_success,
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity.context, R.string.delete_fail,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.listView.refresh(0);
			break;
		}
		// After every message, loadedCount chooses between the list with its clear button and the
		// empty view.
		if (activity.loadedCount > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		super.handleMessage(message);
	}
}
