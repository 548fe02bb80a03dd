/*
 * Receives the reply to one paged integral-list request and hands it to the integral screen.
 * Errors go to showError with the server message, and replies go to handleListResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class IntegralListCallback extends TimedRequest {

    final IntegralListRunnable runnable;

    IntegralListCallback(IntegralListRunnable runnable) {
        this.runnable = runnable;
    }

    public final void onError(int code, String message) {
        MyIntegralActivity.showError(runnable.activity, message);
    }

    @Override
    public final void onSuccess(NetMessage response) {
        MyIntegralActivity.handleListResponse(
                runnable.activity, response);
    }
}
