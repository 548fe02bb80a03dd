/*
 * Callback for UserStatusRequest's message: a successful reply goes to
 * UserCenter.handleBobiResponse with the request's UserCenter, and errors are ignored.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class UserStatusCallback extends TimedRequest {

    final UserStatusRequest request;

    UserStatusCallback(UserStatusRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        UserCenter.handleBobiResponse(request.center, result);
    }
}
