package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Used for paged loads. On failure it posts what = 3 with no error details, and on success it
 * hands the reply to parsePageResult.
 */
public final class BigLottoListCallback extends TimedRequest {
    final BigLottoActivityListActivity activity;

    public BigLottoListCallback(BigLottoActivityListActivity activity) {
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
