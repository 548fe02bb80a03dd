package com.welrarix.huipai.user;

import android.widget.TextView;

/**
 * Stores red packet row views.
 */
public final class RedPacketItemHolder {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;
    /**
     * Filled once when a row is inflated, then reused through the row's tag.
     */
    TextView name;
    TextView residue;
    TextView validity;

    public RedPacketItemHolder(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }
}
