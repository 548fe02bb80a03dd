/*
 * Updates the rewards screen for a result code. 0 refreshes the list. 3 shows a network toast and
 * the empty view. 4 shows the empty view, plus a load-more toast when rows already exist.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 处理中奖消息
 * 
 */
final class RewardsHandler extends Handler {
    final RewardsInformActivity activity;

    RewardsHandler(RewardsInformActivity rewardsinformactivity) {
        super();
        this.activity = rewardsinformactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /* 成功 */
            case 0:
                this.activity.loadingDialog.dismiss();
                activity.rewardsListAdapter.notifyDataSetChanged();
              
                break;
            case 3:
                Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT)
                        .show();
                this.activity.noInfoView.setVisibility(View.VISIBLE);
                this.activity.loadingDialog.dismiss();
                break;
            case 4:
                this.activity.loadingDialog.dismiss();
                this.activity.noInfoView.setVisibility(View.VISIBLE);
                if (activity.rewardList.size() != 0) {
                    Toast.makeText(this.activity,
                            this.activity.getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT)
                            .show();
                }
                break;

        }
        // Runs for every what value, including unmatched ones. The list is shown only while
        // rewardList has rows, and otherwise it is hidden and the empty view shown.
        if (activity.rewardList.size() > 0) {
            this.activity.rewardsListView.setVisibility(View.VISIBLE);

        } else {
            this.activity.rewardsListView.setVisibility(View.GONE);
            this.activity.noInfoView.setVisibility(View.VISIBLE);
        }
        // Runs for every code, so a dialog left open by an unmatched code is still closed.
        this.activity.loadingDialog.dismiss();
        super.handleMessage(msg);
    }

}
