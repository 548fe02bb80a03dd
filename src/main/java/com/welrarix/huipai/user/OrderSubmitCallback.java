/*
 * Handles the exchange reply: passes it to handleExchangeResponse with the product's info code,
 * read when the reply arrives. A failure sends message 23, which ProductDetailsHandler shows as
 * the buy-failed dialog.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 订单提交回调。
 */
final class OrderSubmitCallback extends TimedRequest {
    final OrderSubmitTask task;

    OrderSubmitCallback(OrderSubmitTask t) {
        this.task = t;
    }

    @Override
    public final void onSuccess(NetMessage resp) {
        IntegralProductDetails.handleExchangeResponse(task.details, resp, task.details.product.getInfoCode());
    }

    @Override
    public final void onError(int errorType, String errorMessage) {
        task.details.handler.sendEmptyMessage(23);
    }
}
