package com.welrarix.huipai.user;

import android.view.View;

/**
 * Submits the selection once it is marked as added or passes validation.
 */
final class SelectNumberConfirmListener implements View.OnClickListener {

    final LotterySelectNumberActivity activity;

    SelectNumberConfirmListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void onClick(View v) {
        // A selection already added by the submit button goes straight through. Otherwise it must
        // pass addSelectedBet(false) first.
        if (activity.hasPendingFlag) {
            LotterySelectNumberActivity.openNumberList(activity);
        } else if (LotterySelectNumberActivity.addSelectedBet(activity, false)) {
            LotterySelectNumberActivity.openNumberList(activity);
        }
    }
}
