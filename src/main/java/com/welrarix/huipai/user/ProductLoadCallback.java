/*
 * Passes the select reply started by ProductLoadTask to handleIntegralResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 加载商品详情回调。
 */
final class ProductLoadCallback extends TimedRequest {
    final ProductLoadTask task;

    ProductLoadCallback(ProductLoadTask t) {
        this.task = t;
    }

    @Override
    public final void onSuccess(NetMessage resp) {
        IntegralProductDetails.handleIntegralResponse(task.details, resp);
    }

    /**
     * Failures are dropped: no message reaches the page, so nothing on screen changes from here.
     */
    @Override
    public final void onError(int errorType, String errorMessage) {
    }
}
