/*
 * Sends a remove request built from the activity's batchId. It first stores the request identifier
 * as the tag of activity.handler, which is also passed as the reply callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ProductSourceTask implements Runnable {

    final ProductSourceActivity activity;

    ProductSourceTask(ProductSourceActivity productSourceActivity) {
        activity = productSourceActivity;
    }

    @Override
    public final void run() {
        NetMessage netMessage = RequestBuilder.buildRemoveRequest(activity.batchId);
        activity.handler.setTag(netMessage.getIdentifier());
        HoidApplication.getInstance().serverConnection.send(netMessage, activity.handler);
    }
}
