/*
 * Delivers the lottery rate reply. Errors post what 400 to the activity's handler, ignoring code
 * and message, and successes go to handleLotteryResult.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class LotteryLoadCallback extends TimedRequest {
    final MyLotteryActivity activity;
    
    public LotteryLoadCallback(MyLotteryActivity activity) {
        this.activity = activity;
    }

    public final void onError(int code, String message) {
        Message msg = new Message();
        msg.what = 400;
        activity.handler.sendMessage(msg);
    }

    public final void onSuccess(NetMessage netmessage) {
        MyLotteryActivity.handleLotteryResult(activity, netmessage);
    }
}
