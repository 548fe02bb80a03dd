package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Passes a successful user-info reply to UserCenter; errors are ignored.
 */
final class UserCenterCallback extends TimedRequest {

    final UserCenter center;

    UserCenterCallback(UserCenter center) {
        super();
        this.center = center;
    }

    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        center.handleUserInfoResponse(result);
    }
}
