/*
 * Network callback for the red packet list request. A success goes to the activity's
 * handleListResponse, and any error posts message code 400 to the activity's handler, with the
 * error code and text dropped.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Red packet list response callback.
 */
final class RedPacketListCallback extends TimedRequest {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    private RedPacketListCallback(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }

    /**
     * The byte parameter is unused; it only selects this constructor.
     */
    RedPacketListCallback(LotteryRedPackteListActivity mRedPackteListActivity, byte token) {
        this(mRedPackteListActivity);
    }

    @Override
    public final void onError(int code, String message) {
        Message msg = new Message();
        msg.what = 400;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        // The parsing runs in the activity's static method, so this callback keeps no state of its
        // own.
        LotteryRedPackteListActivity.handleListResponse(activity, message);
    }

}
