/*
 * Runnable that builds a query request from the stored user level text and sends it with the
 * UserCenter's clickHandler as the callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class AvatarLoadTask implements Runnable {

    final UserCenter center;

    AvatarLoadTask(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void run() {
        NetMessage msg = RequestBuilder.buildQueryRequest(AppPrefs
                .getUserLevelText());
        // The handler is tagged with this message's identifier before the send, so the tag is
        // already set when the reply arrives.
        center.clickHandler.setTag(msg.getIdentifier());
        HoidApplication.getInstance().serverConnection.send(msg,
                center.clickHandler);
    }
}
