/*
 * Flips the list activity's hasFlagK flag on each click, shows the checked or unchecked radio
 * image to match, and then asks the activity to refresh its list.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Toggles the check image and refreshes the list.
 */
final class CheckToggleListener implements View.OnClickListener {
    // Select number list activity
    final LotterySelectNumberListActivity activity;

    CheckToggleListener(LotterySelectNumberListActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.hasFlagK = !activity.hasFlagK;
        if (activity.hasFlagK) {
            activity.checkImage.setBackgroundResource(R.drawable.lottery_select_number_radiobtn_checked);
        } else {
            activity.checkImage.setBackgroundResource(R.drawable.lottery_select_number_radiobtn_no_checked);
        }
        // The refresh runs after the flag is flipped, so it sees the new value.
        activity.requestRefresh();
    }

}
