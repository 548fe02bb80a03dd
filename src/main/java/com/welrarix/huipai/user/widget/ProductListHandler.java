/*
 * Runs the refresh and load-more animations of ProductListView through message codes sent by
 * helper threads. A pull release runs PullBackThread, which sends repeated 258 messages to shrink
 * the header, then 1 to start loading or 2 to reset. Message 1 starts DelayedRefreshThread, which
 * sends 3 one second later to finish. FooterBackThread sends 5 repeatedly to collapse the footer.
 * The header, footer, pullState and noMore are shared with the list view and changed only here on
 * the looper thread. Unlisted codes are ignored.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.R;

import java.util.Date;

/**
 * Drives ProductListView's pull-to-refresh header and load-more footer on the given looper.
 */
final class ProductListHandler extends Handler {

    ProductListHandler(ProductListView listView, Looper looper) {
        super(looper);
        this.listView = listView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                listView.refreshView.setVisibility(View.GONE);
                listView.headerView.requestLayout();
                break;

            // Switches the header to its loading state and sets pullState to 3; the delayed thread
            // later sends message 3 to close it.
            case 1:
                listView.toastInfo.setText(listView.getContext().getString(R.string.loading));
                listView.progressBar.setVisibility(View.VISIBLE);
                listView.pullState = 3;
                DelayedRefreshThread refreshTimeNow = new DelayedRefreshThread(this);
                refreshTimeNow.start();
                break;

            // Resets the header without a refresh: top padding 0, pullState 0, and a follow-up
            // message 0 to re-lay out the header.
            case 2:
                listView.toastInfo.setText(listView.getContext().getString(R.string.down_pull_to_refresh));
                listView.progressBar.setVisibility(View.INVISIBLE);
                listView.headerView.setPadding(listView.headerView.getPaddingLeft(), 0, listView.headerView.getPaddingRight(), listView.headerView.getPaddingBottom());
                listView.pullState = 0;
                listView.refreshView.setVisibility(View.GONE);
                listView.handler.sendEmptyMessage(0);
                break;

            // Ends a finished refresh; unlike message 2 it also writes the current time through
            // the list view's dateFormat into the update label.
            case 3:
                listView.pullState = 0;
                listView.toastInfo.setText(listView.getContext().getString(R.string.down_pull_to_refresh));
                listView.progressBar.setVisibility(View.INVISIBLE);
                listView.updateTimeView.setText(listView.dateFormat.format(new Date()));
                listView.headerView.setPadding(listView.headerView.getPaddingLeft(), 0, listView.headerView.getPaddingRight(), listView.headerView.getPaddingBottom());
                listView.refreshView.setVisibility(View.GONE);
                listView.headerView.requestLayout();
                break;

            // Each step keeps 75% of the top padding, truncated to int: 40 becomes 30, 22, 16 and
            // so on, down to 1 or less, where PullBackThread stops.
            case 258:
                listView.headerView.setPadding(listView.headerView.getPaddingLeft(), (int) (listView.headerView.getPaddingTop() * 0.75F), listView.headerView.getPaddingRight(),
                        listView.headerView.getPaddingBottom());
                break;

            // Halves the footer's bottom padding by integer division; the footer is made visible
            // only while noMore is false.
            case 5:
                if (!listView.noMore) {
                    listView.footerView.setPadding(listView.footerView.getPaddingLeft(), listView.footerView.getPaddingTop(), listView.footerView.getPaddingRight(), listView.footerView.getPaddingBottom() / 2);
                    listView.footerView.setVisibility(View.VISIBLE);
                } else {
                    listView.footerView.setPadding(listView.footerView.getPaddingLeft(), listView.footerView.getPaddingTop(), listView.footerView.getPaddingRight(), listView.footerView.getPaddingBottom() / 2);
                }
                break;

            case 257:
                listView.adapter.notifyDataSetChanged();
                break;

            case 261:
                listView.resetFooter();
                break;
        }
    }

    final ProductListView listView;
}
