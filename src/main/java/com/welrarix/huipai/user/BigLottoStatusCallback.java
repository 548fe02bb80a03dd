/*
 * Routes the reply to BigLottoStatusTask's request back to BigLottoActivity. Failure posts what =
 * 3 to the activity's handler without the error details. Success calls onChanceResult.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class BigLottoStatusCallback extends TimedRequest {
    final BigLottoStatusTask task;

    BigLottoStatusCallback(BigLottoStatusTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        Message msg = new Message();
        msg.what = 3;
        task.activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        task.activity.onChanceResult(message);
    }
}
