package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback handler for the login request.
 *
 * It forwards the response to {@link LoginActivity} and reports errors
 * through the activity's handler.
 */
public final class LoginCallback extends TimedRequest {

    final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The error code and text are dropped. Message 2 makes LoginHandler call onNetworkError.
     */
    @Override
    public final void onError(int errorCode, String errorMessage) {
        Message msg = new Message();
        msg.what = 2;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage response) {
        activity.onLoginResponse(response);
    }
}
