/*
 * Runnable that builds a check request from the stored user level text and the application's
 * imeiKey and sends it. RefreshTokenCallback receives the reply and uses this task's activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class RefreshTokenTask implements Runnable {

    final UserRegistActivity activity;

    RefreshTokenTask(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage msg = RequestBuilder.buildCheckRequest(
                AppPrefs.getUserLevelText(),
                HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(msg,
                new RefreshTokenCallback(this));
    }
}
