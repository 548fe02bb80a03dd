package com.welrarix.huipai.user;

/**
 * Must run on the UI thread. Requests the rows after those already loaded (the list size is the
 * offset) and refreshes only the current tab's adapter.
 */
final class RedAndBackRefreshTask implements Runnable {
    final RedAndBackActivity activity;

    RedAndBackRefreshTask(RedAndBackActivity redAndBackActivity) {
        this.activity = redAndBackActivity;
    }

   @Override
    public final void run() {
        RedAndBackActivity.loadPage(this.activity, (this.activity.showingRed ? this.activity.redList
                : this.activity.blackList).size());

        (activity.showingRed ? this.activity.redAdapter : this.activity.blackAdapter)
                .notifyDataSetChanged();
    }
}
