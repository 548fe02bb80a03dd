/*
 * Registration request callback that passes an error's pdu string to showError and a successful
 * reply to onRegistResponse on the same activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class RegisterCallback extends TimedRequest {

    final UserRegistActivity activity;

    RegisterCallback(UserRegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(int status, String pdu) {
        activity.showError(pdu);
    }

    @Override
    public final void onSuccess(NetMessage result) {
        activity.onRegistResponse(result);
    }
}
