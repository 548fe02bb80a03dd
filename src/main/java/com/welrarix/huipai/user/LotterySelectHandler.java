/*
 * Applies results and input changes to LotterySelectNumberListActivity, keyed by message code.
 * Code 1 recomputes the order total from the multiple typed in and the number of bets. Codes 2 to
 * 5, 7 and 8 close the progress dialog before reporting a purchase outcome, while 0, 1 and 6 leave
 * the dialog alone.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.dao.CityManager;

final class LotterySelectHandler extends Handler {
    private LotterySelectNumberListActivity activity;

    public LotterySelectHandler(LotterySelectNumberListActivity lotterySelectNumberList) {
        this.activity = lotterySelectNumberList;
    }

    /**
     * Tolerates a missing dialog, since the field may be null when a result arrives.
     */
    private void dismissDialog() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.redPacketLabel.setText(this.activity.getString(R.string.account) + this.activity.unitCount + this.activity.getString(R.string.a_red_packte));
                return;
            case 1:
                // An empty field changes nothing; text that is not an integer, including values
                // too large for an int, falls back to a multiple of 1.
                String editable = this.activity.timesEdit.getText().toString();
                if (!TextUtils.isEmpty(editable)) {
                    try {
                        this.activity.sumCount = Integer.valueOf(editable).intValue();
                    } catch (Exception e) {
                        this.activity.sumCount = 1;
                    }
                    // An out-of-range multiple only shows a warning and leaves totalCount and the
                    // labels as they were, so the last valid total stays.
                    if (this.activity.sumCount <= 0 || this.activity.sumCount > 500) {
                        Toast.makeText(this.activity, HoidApplication.getContext().getString(R.string.lotteryselect_input) + "1-500" + HoidApplication.getContext().getString(R.string.lotteryselect_numbers), Toast.LENGTH_LONG).show();
                        return;
                    }
                    int betCount = LotterySelectNumberListActivity.countBets(this.activity);
                    if (this.activity.hasFlagK) {
                        // The total is multiple × bets × 3 with the flag and × 2 without. A
                        // multiple of 2 with 5 bets gives 30 with the flag and 20 without, and
                        // bestPriceText is shown only with the flag.
                        this.activity.totalCount = (this.activity.sumCount * betCount) * 3;
                        this.activity.countText.setText(betCount + this.activity.getString(R.string.unit_zhu));
                        this.activity.multipleText.setText(this.activity.sumCount + HoidApplication.getContext().getString(R.string.lotteryselect_mutil));
                        this.activity.bestPriceText.setVisibility(View.VISIBLE);
                        this.activity.redPacketText.setText(" " + HoidApplication.getContext().getString(R.string.lotteryselect_total) + this.activity.totalCount + this.activity.getString(R.string.a_red_packte));
                        return;
                    }
                    this.activity.totalCount = (this.activity.sumCount * betCount) * 2;
                    this.activity.countText.setText(betCount + this.activity.getString(R.string.unit_zhu));
                    this.activity.multipleText.setText(this.activity.sumCount + HoidApplication.getContext().getString(R.string.lotteryselect_mutil));
                    this.activity.bestPriceText.setVisibility(View.GONE);
                    this.activity.redPacketText.setText(" " + HoidApplication.getContext().getString(R.string.lotteryselect_total) + this.activity.totalCount + this.activity.getString(R.string.a_red_packte));
                    return;
                }
                return;
            case 2:
                // Codes 2 and 8 show the same buy-failed toast.
                dismissDialog();
                Toast.makeText(this.activity, this.activity.getString(R.string.lottrty_buy_failed), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                dismissDialog();
                // Marks the activity before showing the success dialog, then calls
                // CityManager.isDirectCity with the user level text and ignores its result.
                LotterySelectNumberListActivity.markBack(this.activity);
                LotterySelectNumberListActivity.showSuccessDialog(this.activity, this.activity.getString(R.string.lottrty_buy_success));
                CityManager.getInstance(this.activity).isDirectCity(AppPrefs.getUserLevelText());
                return;
            case 4:
                dismissDialog();
                Toast.makeText(this.activity, this.activity.getString(R.string.red_packte_insufficient), Toast.LENGTH_SHORT).show();
                return;
            case 5:
                dismissDialog();
                Toast.makeText(this.activity, this.activity.getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                // Unlike the purchase outcomes, this does not dismiss the progress dialog.
                Toast.makeText(this.activity, this.activity.getString(R.string.no_select_number_remind), Toast.LENGTH_SHORT).show();
                return;
            case 7:
                dismissDialog();
                // The "flag" extra chooses between the today-limit text and the general
                // purchase-condition text; both are formatted with AppPrefs.getPageLimit() as
                // their integer argument.
                boolean today = message.getData().getBoolean("flag");
                if (today) {
                    Toast.makeText(this.activity, String.format(this.activity.getResources().getString(R.string.lottery_today_buy_condition), new Object[]{Integer.valueOf(AppPrefs.getPageLimit())}), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this.activity, String.format(this.activity.getResources().getString(R.string.lottery_buy_condition), new Object[]{Integer.valueOf(AppPrefs.getPageLimit())}), Toast.LENGTH_SHORT).show();
                return;
            case 8:
                dismissDialog();
                Toast.makeText(this.activity, this.activity.getString(R.string.lottrty_buy_failed), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
