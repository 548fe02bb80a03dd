/*
 * Adds the current ball selection through addSelectedBet(true). When that succeeds, it shows a
 * success toast and sets hasPendingFlag, so the confirm button then skips validation.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.Toast;

/**
 * Validates the selected balls and marks the selection as added.
 */
final class SelectNumberSubmitListener implements View.OnClickListener {

    final LotterySelectNumberActivity activity;

    SelectNumberSubmitListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void onClick(View view) {
        if (LotterySelectNumberActivity.addSelectedBet(activity, true)) {
            Toast.makeText(activity, activity.getString(R.string.and_success), Toast.LENGTH_SHORT).show();
            // SelectNumberHandler clears this again when the selection is replaced.
            activity.hasPendingFlag = true;
        }
    }
}
