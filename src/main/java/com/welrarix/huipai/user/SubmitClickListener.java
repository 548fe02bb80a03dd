/*
 * Checks run in order before buying the listed bets. The agreement checkbox must be ticked,
 * totalCount must not exceed unitCount, the bet list must not be empty, and totalCount must be
 * within the page limit from AppPrefs; only then does startBuy run. An empty list posts code 6 to
 * the activity's handler, and every other failed check shows its own toast.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * Checks agreement, limits and selections before submitting bets.
 */
final class SubmitClickListener implements View.OnClickListener {

    final LotterySelectNumberListActivity activity;

    SubmitClickListener(LotterySelectNumberListActivity mLotterySelectNumberListActivity) {
        activity = mLotterySelectNumberListActivity;
    }

    @Override
    public final void onClick(View v) {
        CheckBox examineCheck = (CheckBox) activity.findViewById(R.id.examineCheck);
        if (!examineCheck.isChecked()) {
            Toast.makeText(activity, R.string.lottery_mz_not_read, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with unitCount 10 and limit 20, a total of 12 gets the red_packte_insufficient
        // toast; a total of 8 with bets listed is under the limit, so the buy starts.
        if (activity.totalCount <= activity.unitCount) {
            int limit = AppPrefs.getPageLimit();
            if (!activity.selectedBets.isEmpty()) {
                if (activity.totalCount > limit) {
                    Toast.makeText(activity, String.format(activity.getResources().getString(
                            R.string.lottery_buy_condition), AppPrefs.getPageLimit()),
                            Toast.LENGTH_SHORT).show();
                } else {
                    LotterySelectNumberListActivity.startBuy(activity);
                }
            } else {
                activity.handler.sendEmptyMessage(6);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.red_packte_insufficient), Toast.LENGTH_SHORT).show();
        }
    }
}
