/*
 * Receives a product details reply. A failure posts message 3 to the activity's handler, and a
 * success passes the NetMessage to ProductDetailsActivity.parseProductDetails.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class ProductDetailsCallback extends TimedRequest {

    final ProductDetailsActivity activity;

    public ProductDetailsCallback(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void onError(int i, String reason) {
        // Only the code is posted; the error number and reason are not passed on.
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(NetMessage netMessage) {
        ProductDetailsActivity.parseProductDetails(activity, netMessage);
    }

}
