/*
 * Routes the reply to the integral total-count request. Failures show the server message via
 * showError, and successes go to handleTotalCountResponse on the same activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class IntegralLoadCallback extends TimedRequest {
    final IntegralLoadRunnable runnable;
    
    IntegralLoadCallback(IntegralLoadRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public final void onError(int code, String message) {
        MyIntegralActivity.showError(runnable.activity, message);
    }
    
    @Override
    public final void onSuccess(NetMessage response) {
        MyIntegralActivity.handleTotalCountResponse(
                runnable.activity, response);
    }
}
