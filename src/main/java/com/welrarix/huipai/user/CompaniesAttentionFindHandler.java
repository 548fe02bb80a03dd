/*
 * Applies search results to the company search screen, and re-enables the list for every message.
 * Code 0 shows results, 1 and 505 only refresh, and 4 reports an empty or failed load. Code 400,
 * posted by the search callback on a network error, shows a toast and the empty view.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handler for company search activity.
 */
final class CompaniesAttentionFindHandler extends Handler {
    private CompaniesAttentionFindActivity activity = null;

    public CompaniesAttentionFindHandler(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.listView.setEnabled(true);
        switch (msg.what) {
            case 0:
                // Hide footer if no more data
                if (activity.loadedCount < 10) {
                    activity.footerView.setVisibility(View.GONE);
                    activity.listView.disableLoadMore();
                }
                CompaniesAttentionFindActivity.hideLoading(activity);
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.refresh();
                break;
            case 1:
                activity.listView.refresh();
                break;
            case 4:
                CompaniesAttentionFindActivity.hideLoading(activity);
                // If rows are already shown and showLoading is false, the failure came from
                // loading more, so the rows stay and a toast appears. Otherwise the empty view
                // replaces the list.
                if (activity.results.size() != 0 && !activity.showLoading) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.load_more_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                activity.listView.refresh();
                break;
            case 400:
                CompaniesAttentionFindActivity.hideLoading(activity);
                Toast.makeText(activity, activity.getString(R.string.network_not_valid),
                        Toast.LENGTH_SHORT).show();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
            case 505:
                activity.listView.refresh();
                break;
        }
    }
}
