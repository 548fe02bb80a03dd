/*
 * Routes the PRODUCT_INFO reply started by CartSubmitTask back to the task's details page: a reply
 * goes to handleProductResponse, and any error, whatever its type or text, goes to
 * notifyLoadFailed.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 购物车提交回调。
 */
final class CartSubmitCallback extends TimedRequest {
    final CartSubmitTask task;

    CartSubmitCallback(CartSubmitTask t) {
        this.task = t;
    }

    @Override
    public final void onSuccess(NetMessage resp) {
        IntegralProductDetails.handleProductResponse(task.details, resp);
    }

    @Override
    public final void onError(int errorType, String errorMessage) {
        IntegralProductDetails.notifyLoadFailed(task.details);
    }
}
