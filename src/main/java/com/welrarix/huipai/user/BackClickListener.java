/*
 * Click listener that hands every click on its view to the list activity's back handling, so the
 * button acts like the system back key.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Goes back when clicked.
 */
final class BackClickListener implements View.OnClickListener {
    // Select number list activity
    final LotterySelectNumberListActivity activity;

    BackClickListener(LotterySelectNumberListActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
