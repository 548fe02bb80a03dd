/*
 * Relays the purchase reply to LotterySelectNumberListActivity. A success response goes to
 * handleBuyResponse, and any error posts message 5 to the activity's handler, dropping the error
 * code and text.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class BuyRequestCallback extends TimedRequest {
    final LotterySelectNumberListActivity activity;

    public BuyRequestCallback(LotterySelectNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        Message msg = new Message();
        // 5 is the code that LotterySelectHandler turns into the network-not-valid toast.
        msg.what = 5;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage response) {
        LotterySelectNumberListActivity.handleBuyResponse(this.activity, response);
    }
}
