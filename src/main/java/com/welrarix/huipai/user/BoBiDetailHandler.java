package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Unlike the big lotto handlers, it also calls access$2800 on codes 0 and 1. It never calls
 * super.handleMessage.
 */
final class BoBiDetailHandler extends Handler {
	private BoBiDetailActivity activity = null;

	public BoBiDetailHandler(BoBiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			BoBiDetailActivity.access$2800(activity);

			// Under 10 items, load-more is also disabled, not only the footer removed.
			if (activity.items.size() < 10) {
				activity.listView.disableLoadMore();
				activity.listView.removeFooterView(activity.footerView);
			}

			BoBiDetailActivity.access$3700(activity);
			activity.listView.onRefreshComplete();
			break;

		case 1:
			BoBiDetailActivity.access$2800(activity);
			activity.listView.onRefreshComplete();
			break;

		case 3:
			BoBiDetailActivity.access$3700(activity);
			Toast.makeText(activity, activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
			break;

		case 4:
			BoBiDetailActivity.access$3700(activity);

			// The toast appears only when items already exist. An empty list shows emptyView
			// below.
			if (activity.items.size() != 0)
				Toast.makeText(activity, activity.getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT).show();

			break;
		}

		// Runs after every code. A non-empty list returns early, and otherwise the empty view is
		// shown.
		if (activity.items.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			return;
		}

		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
