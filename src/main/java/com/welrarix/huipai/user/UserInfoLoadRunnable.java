package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class UserInfoLoadRunnable implements Runnable {

    final ModifyUserInfoActivity activity;

    UserInfoLoadRunnable(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * AppGlobals.getUserLevelText() is sent as the user id. The reply goes to
     * UserInfoLoadCallback.
     */
    public final void run() {
        String userId = AppGlobals.getUserLevelText();
        NetMessage request = RequestBuilder.buildQueryRequest(userId);
        HoidApplication hoidApp = HoidApplication.getInstance();
        hoidApp.serverConnection.send(request, new UserInfoLoadCallback(activity));
    }
}
