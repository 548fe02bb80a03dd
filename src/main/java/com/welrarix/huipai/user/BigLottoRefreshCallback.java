/*
 * Routes the reply to the draw request from BigLottoRefreshTask. Failure posts what = 1 rather
 * than 3 to the activity's handler. Success calls onDrawResult. This class does not touch
 * activity.busy.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class BigLottoRefreshCallback extends TimedRequest {
    final BigLottoRefreshTask task;

    BigLottoRefreshCallback(BigLottoRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        Message msg = new Message();
        msg.what = 1;
        task.activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        task.activity.onDrawResult(message);
    }
}
