/*
 * Builds a request from the activity's current companyId with RequestBuilder.buildCancelRequest
 * and sends it on the shared server connection. companyId must be set before run. A load callback
 * passes the reply back to the same activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * Sends a request for the selected company.
 */
final class CompaniesAlreadyAttentionLoadTask implements Runnable {
    final CompaniesAlreadyAttentionActivity activity;

    CompaniesAlreadyAttentionLoadTask(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage message = RequestBuilder.buildCancelRequest(activity.companyId);
        HoidApplication.getInstance().serverConnection.send(message, new CompaniesAlreadyAttentionLoadCallback(this));
    }
}
