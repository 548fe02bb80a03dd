/*
 * Runnable that copies the activity's imageData into its userInfo, builds a user info request from
 * that object and sends it, with UploadImageCallback receiving the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class UploadImageTask implements Runnable {

    final UserImgActivity activity;

    UploadImageTask(UserImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The image data must be set first, because the request is built from userInfo as it
        // stands.
        activity.userInfo.setImageData(activity.imageData);
        NetMessage msg = RequestBuilder
                .buildUserInfoRequest(activity.userInfo);
        HoidApplication.getInstance().serverConnection.send(msg,
                new UploadImageCallback(this));
    }
}
