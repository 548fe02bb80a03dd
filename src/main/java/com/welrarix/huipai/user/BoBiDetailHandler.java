/*
 * Updates BoBiDetailActivity's list on the handler's thread by message code. Code 0 applies a
 * loaded page, 1 redraws, 3 reports a network failure and 4 a failed load-more. Whatever the code,
 * the list or the empty view is then shown to match items.size().
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Unlike the big lotto handlers, it also calls appendPendingItems on codes 0 and 1. It never calls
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
			// This runs before the size test below, so that test counts any items the call adds.
			activity.appendPendingItems();

			// Fewer than 10 items turns off load-more and removes the footer; with 4 items both
			// happen, while with 10 neither does.
			if (activity.items.size() < 10) {
				activity.listView.disableLoadMore();
				activity.listView.removeFooterView(activity.footerView);
			}

			activity.hideLoading();
			activity.listView.notifyDataChanged();
			break;

		case 1:
			activity.appendPendingItems();
			activity.listView.notifyDataChanged();
			break;

		case 3:
			activity.hideLoading();
			Toast.makeText(activity, activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
			break;

		case 4:
			activity.hideLoading();

			// No toast is shown for an empty list, because the empty view is shown instead.
			if (activity.items.size() != 0)
				Toast.makeText(activity, activity.getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT).show();

			break;
		}

		// The early return stands in for an else branch.
		if (activity.items.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			return;
		}

		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
