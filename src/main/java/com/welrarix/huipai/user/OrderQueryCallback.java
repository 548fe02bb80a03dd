/*
 * Passes a successful reply to OrderQueryTask's request to handleQueryResponse on its activity;
 * errors are ignored and the activity is left as it is.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class OrderQueryCallback extends TimedRequest {
    final OrderQueryTask owner;

    OrderQueryCallback(OrderQueryTask orderQueryTask) {
        this.owner = orderQueryTask;
    }

    @Override
    public final void onSuccess(NetMessage response) {
        LotterySelectNumberListActivity.handleQueryResponse(owner.activity, response);
    }

    @Override
    public final void onError(int code, String message) {
    }
}
