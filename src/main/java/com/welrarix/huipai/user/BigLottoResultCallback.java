/*
 * Handles one request on behalf of BigLottoActivity and is built from the activity itself rather
 * than from a task. Failure posts what = 9 to the activity's handler. Success calls
 * onPrizeMapResult.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class BigLottoResultCallback extends TimedRequest {

    final BigLottoActivity activity;

    public BigLottoResultCallback(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        Message msg = new Message();
        msg.what = 9;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        activity.onPrizeMapResult(message);
    }
}
