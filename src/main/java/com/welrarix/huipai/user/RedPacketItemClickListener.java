/*
 * Opens the red packet detail screen for the tapped row, passes the row's bean as the "bean"
 * extra, and uses the push_right_in and push_left_out animations for the switch.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrarix.huipai.user.bean.LotteryRedPackteListBean;

/**
 * Opens red packet detail when a list row is clicked.
 */
final class RedPacketItemClickListener implements AdapterView.OnItemClickListener {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    RedPacketItemClickListener(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View mView, int position, long id) {
        // The row's object must be a LotteryRedPackteListBean; any other item type makes this cast
        // throw.
        LotteryRedPackteListBean mBean = (LotteryRedPackteListBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.LOTTERY_RED_PACKTE_DETAIL_ACTIVITY");
        intent.putExtra("bean", mBean);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this switch.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
