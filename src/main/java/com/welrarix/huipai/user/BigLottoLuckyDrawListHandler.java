/*
 * Updates BigLottoLuckyDrawListActivity's list on the handler's thread, one case per message code.
 * Code 0 applies a loaded page, 1 only refreshes, 3 reports a network failure and 4 a failed
 * load-more. Whatever the code, the list or the empty view is then shown to match items.size().
 * Redraws go through requestRefresh.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class BigLottoLuckyDrawListHandler extends Handler {

    final BigLottoLuckyDrawListActivity activity;

    BigLottoLuckyDrawListHandler(BigLottoLuckyDrawListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            // With 7 items the footer is removed; with 10 or more it stays.
            if (activity.items.size() < 10) {
                activity.listView.removeFooterView(activity.footerView);
            }

            activity.hideLoading();

            activity.startCountTask();

            // startCountTask runs before the items are handed over and the view is refreshed.
            activity.listView.setItems(activity.items);
            activity.listView.requestRefresh();
            break;

        case 1:
            activity.listView.requestRefresh();
            break;

        // BigLottoLuckyDrawCallback posts this code on any request error.
        case 3:
            activity.hideLoading();
            Toast.makeText(activity, activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
            break;

        case 4:
            activity.hideLoading();

            // No toast is shown for an empty list, because the empty view below covers it.
            if (activity.items.size() != 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT).show();
            }

            break;
        }

        if (activity.items.size() > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        super.handleMessage(msg);
    }
}
