/*
 * Reloads lottery data through the activity whenever the attached view is clicked.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class LotteryClickListener implements View.OnClickListener {
    final MyLotteryActivity activity;

    LotteryClickListener(MyLotteryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.loadData();
    }
}
