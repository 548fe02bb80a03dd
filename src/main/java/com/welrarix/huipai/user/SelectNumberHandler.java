/*
 * Main-thread handler for the selection page. Code 1 closes the popup and picks random red and
 * blue numbers; code 2 rebuilds the number grid and may clear the picks. Both reset
 * hasPendingFlag, so the confirm button must validate the new selection again.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the number selection page's status messages.
 */
final class SelectNumberHandler extends Handler {
    private LotterySelectNumberActivity activity;

    public SelectNumberHandler(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A shake picks random red and blue numbers.
                LotterySelectNumberActivity.dismissPopup(activity);
                LotterySelectNumberActivity.randomSelectRed(activity);
                LotterySelectNumberActivity.randomSelectBlue(activity);
                activity.hasPendingFlag = false;
                break;
            case 2:
                activity.buildNumberGrid();
                // The lists are cleared only when both colours have picks; a red-only or blue-only
                // selection is kept.
                if (!activity.selectedRedNumbers.isEmpty() && !activity.selectedBlueNumbers.isEmpty()) {
                    activity.selectedRedNumbers.clear();
                    activity.selectedBlueNumbers.clear();
                }
                activity.hasPendingFlag = false;
                break;
        }
    }
}
