/*
 * Handles the reply to the request sent by LoginSubmitListener: a reply goes to
 * handleUserInfoResponse on the details page.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 登录提交回调。
 */
final class LoginSubmitCallback extends TimedRequest {
    final LoginSubmitListener listener;

    LoginSubmitCallback(LoginSubmitListener l) {
        this.listener = l;
    }

    @Override
    public final void onSuccess(NetMessage resp) {
        IntegralProductDetails.handleUserInfoResponse(this.listener.details, resp);
    }

    @Override
    public final void onError(int errorType, String errorMessage) {
        // What 2 makes ProductDetailsHandler call onNetworkError; the error type and text are
        // dropped.
        Message wrappedMessage = new Message();
        wrappedMessage.what = 2;
        this.listener.details.handler.sendMessage(wrappedMessage);
    }
}
