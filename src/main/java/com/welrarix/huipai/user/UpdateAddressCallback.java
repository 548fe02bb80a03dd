/*
 * Callback of a timed request that forwards only a successful reply to a static UserCenter
 * handler, and keeps no state besides the request it belongs to.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Passes a successful address-update reply to UserCenter; errors are ignored.
 */
final class UpdateAddressCallback extends TimedRequest {

    final UserInfoRequest center;

    UpdateAddressCallback(UserInfoRequest center) {
        super();
        this.center = center;
    }

    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        // The UserCenter is reached through the request's own center field.
        UserCenter.handleRemindResponse(center.center, result);
    }
}
