/*
 * Runnable that sends an init request when the stored user level text is empty or "0", and the
 * buildLogoutRequest message otherwise. UserStatusCallback receives the reply.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class UserStatusRequest implements Runnable {

    final UserCenter center;

    UserStatusRequest(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void run() {
        NetMessage msg;
        // This is the same test, "0" compared with case ignored, that UserCenterHandler uses to
        // choose its broadcast.
        if (TextUtils.isEmpty(AppPrefs.getUserLevelText())
                || AppPrefs.getUserLevelText().equalsIgnoreCase("0")) {
            msg = RequestBuilder.buildInitRequest();
        } else {
            msg = RequestBuilder.buildLogoutRequest();
        }

        HoidApplication.getInstance().serverConnection.send(msg,
                new UserStatusCallback(this));
    }
}
