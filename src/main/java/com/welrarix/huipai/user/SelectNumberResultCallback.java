/*
 * Callback for the trade money query: a success is passed to the activity's static
 * handleQueryResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Result callback of the number selection request.
 */
final class SelectNumberResultCallback extends TimedRequest {

    final SelectNumberRequest request;

    SelectNumberResultCallback(SelectNumberRequest mSelectNumberRequest) {
        request = mSelectNumberRequest;
    }

    /**
     * Errors are ignored, so a failed query gives no feedback and changes nothing.
     */
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess(NetMessage message) {
        LotterySelectNumberActivity.handleQueryResponse(message);
    }

}
