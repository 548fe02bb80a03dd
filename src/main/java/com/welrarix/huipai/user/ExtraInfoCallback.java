/*
 * Callback for ExtraInfoRequest's message: a successful reply goes to
 * UserCenter.handleScoreResponse with the request's UserCenter, and errors are ignored without a
 * retry or a message.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ExtraInfoCallback extends TimedRequest {

    final ExtraInfoRequest request;

    ExtraInfoCallback(ExtraInfoRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void onError(int status, String pdu) {
    }

    @Override
    public final void onSuccess(NetMessage result) {
        UserCenter.handleScoreResponse(request.center, result);
    }
}
