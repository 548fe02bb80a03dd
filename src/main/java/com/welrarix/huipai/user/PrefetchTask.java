/*
 * Sends two requests built from the device ID, follow first and then unfollow. Neither has a
 * callback, so their replies are not handled here, and the held activity is not read.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

/**
 * 预取网络任务。
 * 发送关注和取消关注两个请求。
 */
final class PrefetchTask implements Runnable {
    // 持有的 LoginActivity 引用
    final LoginActivity activity;

    PrefetchTask(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        // 发送关注和取消关注请求（不设回调）
        NetMessage followMsg = RequestBuilder.buildFollowRequest(AppUtils.getDeviceId());
        HoidApplication.getInstance().serverConnection.send(followMsg, null);
        NetMessage unfollowMsg = RequestBuilder.buildUnfollowRequest(AppUtils.getDeviceId());
        HoidApplication.getInstance().serverConnection.send(unfollowMsg, null);
    }
}
