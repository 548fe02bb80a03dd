/*
 * Holds the two text views of a reward row. RewardsListAdapter stores it as the row's tag to avoid
 * repeated lookups.
 */
package com.welrarix.huipai.user;

import android.widget.TextView;

/**
 * 展示中奖list内的布局标签
 * 
 */
public final class RewardsViewHolder {
    TextView timeView;
    TextView rewardsView;

    final RewardsInformActivity activity;

    public RewardsViewHolder(RewardsInformActivity rewardsinformactivity) {
        this.activity = rewardsinformactivity;
    }
}
