package com.welrarix.huipai.user;

/**
 * Must run on the UI thread. Shows the size of the current tab's list and refreshes only that
 * tab's adapter.
 */
final class RedAndBackRefreshTask implements Runnable {
    final RedAndBackActivity activity;

    RedAndBackRefreshTask(RedAndBackActivity redAndBackActivity) {
        this.activity = redAndBackActivity;
    }

   @Override
    public final void run() {
        RedAndBackActivity.updateCount(this.activity, (this.activity.showingRed ? this.activity.redList
                : this.activity.blackList).size());

        (activity.showingRed ? this.activity.redAdapter : this.activity.blackAdapter)
                .notifyDataSetChanged();
    }
}
