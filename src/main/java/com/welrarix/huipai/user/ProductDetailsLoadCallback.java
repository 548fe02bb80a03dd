/*
 * Receives the reply to ProductDetailsLoader's query and passes a success to the activity's
 * onStockLoaded. Errors are dropped without posting any message.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ProductDetailsLoadCallback extends TimedRequest {

    final ProductDetailsLoader loader;

    ProductDetailsLoadCallback(ProductDetailsLoader productDetailsLoader) {
        loader = productDetailsLoader;
    }

    @Override
    public final void onError(int i, String reason) {
    }

    @Override
    public final void onSuccess(NetMessage netMessage) {
        loader.activity.onStockLoaded(netMessage);
    }

}
