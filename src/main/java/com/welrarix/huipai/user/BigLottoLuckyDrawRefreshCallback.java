/*
 * Passes a successful sum reply to the lucky draw activity's parseTotalCount. Errors are dropped,
 * and nothing is posted to the activity's handler.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class BigLottoLuckyDrawRefreshCallback extends TimedRequest {
    final BigLottoLuckyDrawRefreshTask task;

    BigLottoLuckyDrawRefreshCallback(BigLottoLuckyDrawRefreshTask task) {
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
