/*
 * Routes the reply to the shopping-count request made by IntegralRecordRunnable. Errors are shown
 * via showError, and successful replies go to handleIntegralCountResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class IntegralRecordCallback extends TimedRequest {
    final IntegralRecordRunnable runnable;

    IntegralRecordCallback (IntegralRecordRunnable runnable) {
        this.runnable = runnable;
    }

    public final void onError(int code, String message) {
        MyIntegralActivity.showError(runnable.activity, message);
    }

    @Override
    public final void onSuccess(NetMessage response) {
        MyIntegralActivity.handleIntegralCountResponse(runnable.activity, response);
    }
}
