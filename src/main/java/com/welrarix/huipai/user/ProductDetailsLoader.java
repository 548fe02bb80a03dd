/*
 * Sends a query request built from AppPrefs.getUserLevelText() on the shared server connection.
 * Each run creates a new ProductDetailsLoadCallback, which forwards a success to the activity's
 * onStockLoaded.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ProductDetailsLoader implements Runnable {
    final ProductDetailsActivity activity;

    ProductDetailsLoader(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void run() {
        NetMessage netMessage = RequestBuilder.buildQueryRequest(AppPrefs.getUserLevelText());
        HoidApplication.getInstance().serverConnection.send(netMessage, new ProductDetailsLoadCallback(this));
    }
}
