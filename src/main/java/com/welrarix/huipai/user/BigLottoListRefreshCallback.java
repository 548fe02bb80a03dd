/*
 * Passes a successful sum reply to the list activity's parseTotalCount. Errors are dropped, so
 * nothing is posted to the activity's handler.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class BigLottoListRefreshCallback extends TimedRequest {
    final BigLottoListRefreshTask task;

    BigLottoListRefreshCallback(BigLottoListRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
    }

    @Override
    public final void onSuccess(NetMessage message) {
        task.activity.parseTotalCount(message);
    }
}
