/*
 * Runnable that sends two messages built from the application's imeiKey: first the one from
 * buildFollowRequest, then the one from buildUnfollowRequest. Both are sent in that order on the
 * calling thread.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class RegistPrefetchTask implements Runnable {

    final UserRegistActivity activity;

    RegistPrefetchTask(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage unfollowRequest = RequestBuilder
                .buildFollowRequest(HoidApplication.imeiKey);
        // Passing a null callback means no reply to either message reaches this code.
        HoidApplication.getInstance().serverConnection
                .send(unfollowRequest, null);

        NetMessage followRequest = RequestBuilder
                .buildUnfollowRequest(HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(followRequest,
                null);
    }
}
