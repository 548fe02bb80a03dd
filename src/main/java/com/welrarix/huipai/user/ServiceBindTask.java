package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ServiceBindTask implements Runnable {
    final ServiceActivity activity;
    final String requestKey;

    ServiceBindTask(ServiceActivity serviceActivity, String requestKey) {
        this.activity = serviceActivity;
        this.requestKey = requestKey;
    }

    public final void run() {
        // Built from the company id, the user level text and the request key, read when run()
        // executes.
        NetMessage request = RequestBuilder.buildUpdateRequest(this.activity.product.getSalePrice(),
                AppPrefs.getUserLevelText(), this.requestKey);

        HoidApplication.getInstance().serverConnection.send(request, new ServiceBindRequest(this));
    }
}
