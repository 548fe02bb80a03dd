/*
 * Network callback for the message built by AccountInfoRequest: a successful reply goes to
 * UserCenter.handleRemindCountResponse, reaching the UserCenter through the request's own center
 * field.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class AccountInfoCallback extends TimedRequest {

    final AccountInfoRequest center;

    AccountInfoCallback(AccountInfoRequest center) {
        super();
        this.center = center;
    }

    /**
     * Failures are dropped with no retry and no message to the user.
     */
    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        UserCenter.handleRemindCountResponse(center.center, result);
    }
}
