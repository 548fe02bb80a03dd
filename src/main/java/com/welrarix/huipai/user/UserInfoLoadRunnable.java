/*
 * Sends one profile query per run. Each run creates a fresh UserInfoLoadCallback bound to the same
 * activity, which handles the whole reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class UserInfoLoadRunnable implements Runnable {

    final ModifyUserInfoActivity activity;

    UserInfoLoadRunnable(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * AppPrefs.getUserLevelText() is sent as the user id. The reply goes to
     * UserInfoLoadCallback.
     */
    public final void run() {
        String userId = AppPrefs.getUserLevelText();
        NetMessage request = RequestBuilder.buildQueryRequest(userId);
        HoidApplication hoidApp = HoidApplication.getInstance();
        hoidApp.serverConnection.send(request, new UserInfoLoadCallback(activity));
    }
}
