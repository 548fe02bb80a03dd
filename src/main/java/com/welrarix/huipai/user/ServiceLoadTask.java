/*
 * Builds a remove request for the activity's batchId and sends it through the activity's shared
 * clientListener.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ServiceLoadTask implements Runnable {
    final ServiceActivity activity;

    ServiceLoadTask(ServiceActivity serviceActivity) {
        this.activity = serviceActivity;
    }

    public final void run() {
        // Cleared before sending. This task never sets it back.
        this.activity.canRefresh = false;
        NetMessage cReq = RequestBuilder.buildRemoveRequest(this.activity.batchId);

        // The tag is set before send, so it is already in place when a reply arrives.
        this.activity.clientListener.setTag(cReq.getIdentifier());

        HoidApplication.getInstance().serverConnection.send(cReq, this.activity.clientListener);
    }
}
