/*
 * Updates BigLottoActivityListActivity's list on the handler's thread, one case per message code.
 * Code 0 applies a loaded page, 1 only redraws, 3 reports a network failure and 4 a failed
 * load-more. Whatever the code, including codes not listed, the list or the empty view is then
 * shown to match items.size().
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class BigLottoListHandler extends Handler {

    final BigLottoActivityListActivity activity;

    BigLottoListHandler(BigLottoActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            // With 7 items the footer view is removed; with 10 or more it stays.
            if (activity.items.size() < 10) {
                activity.listView.removeFooterView(activity.footerView);
            }

            // The order here is to hide loading, start the count task, then pass items to the list
            // view and redraw.
            activity.hideLoading();

            activity.startCountTask();

            activity.listView.setItems(activity.items);
            activity.listView.notifyDataChanged();
            break;

        case 1:
            activity.listView.notifyDataChanged();
            break;

        // BigLottoListCallback posts this code on any request error.
        case 3:
            activity.hideLoading();
            Toast.makeText(activity, activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
            break;

        case 4:
            activity.hideLoading();

            // The toast is skipped when the list is empty, because the empty view below is shown
            // then.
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
