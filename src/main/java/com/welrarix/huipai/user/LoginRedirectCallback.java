package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for the request sent by {@link SyncTask}.
 *
 * A response is handed to the login activity; on failure the activity's
 * handler is told to continue to the next screen.
 */
final class LoginRedirectCallback extends TimedRequest {

    /**
     * Owning task; the callback reaches the login activity through it.
     */
    final SyncTask outer;

    LoginRedirectCallback(SyncTask syncTask) {
        outer = syncTask;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // continue to the next screen even on failure
        outer.activity.messageHandler.sendEmptyMessage(11);
    }

    @Override
    public final void onSuccess(NetMessage result) {
        LoginActivity.handleCountResponse(outer.activity, result);
    }
}
