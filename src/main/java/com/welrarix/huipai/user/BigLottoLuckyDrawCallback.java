package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * On failure it posts what = 3 and discards errorCode and errorMsg. On success it passes the reply
 * to parsePageResult.
 */
public final class BigLottoLuckyDrawCallback extends TimedRequest {
    final BigLottoLuckyDrawListActivity activity;

    public BigLottoLuckyDrawCallback(BigLottoLuckyDrawListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        Message msg = new Message();
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        activity.parsePageResult(message);
    }
}
