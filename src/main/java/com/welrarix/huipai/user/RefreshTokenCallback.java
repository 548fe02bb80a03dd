/*
 * Callback for RefreshTokenTask's check request: a successful reply goes to
 * UserRegistActivity.handleQueryResult with the task's activity, and errors are ignored.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class RefreshTokenCallback extends TimedRequest {

    final RefreshTokenTask task;

    RefreshTokenCallback(RefreshTokenTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        UserRegistActivity.handleQueryResult(task.activity, result);
    }
}
