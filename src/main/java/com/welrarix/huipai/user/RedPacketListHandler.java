package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler updating the red packet list UI.
 */
final class RedPacketListHandler extends Handler {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    RedPacketListHandler(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }

    /**
     * Codes 4 and 400 end the loading with the empty hint, 400 with a network toast; 0 shows the
     * new data and ends the loading. Any other code is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                LotteryRedPackteListActivity.finishLoading(activity, true);
                break;
            case 400:
                Toast.makeText(activity, activity.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
                LotteryRedPackteListActivity.finishLoading(activity, true);
                break;
            case 0:
                activity.adapter.notifyDataSetChanged();
                LotteryRedPackteListActivity.finishLoading(activity, false);
                break;
        }
    }

}
