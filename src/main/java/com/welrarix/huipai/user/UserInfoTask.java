/*
 * Asks the server to check the current user, using the stored level text and the imei.
 * UserInfoCallback passes the reply to LoginActivity.handleTextResponse or sends message 11 on
 * failure.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * 加载用户信息任务。
 * 在登录流程中向服务器请求当前用户的信息。
 */
final class UserInfoTask implements Runnable {
    // 持有的 LoginActivity 引用
    final LoginActivity activity;

    UserInfoTask(LoginActivity a) {
        this.activity = a;
    }

    /** 构造获取用户信息的请求消息并发送到服务器，回调类为 UserInfoCallback */
    @Override
    public final void run() {
        NetMessage msg = RequestBuilder.buildCheckRequest(AppPrefs.getUserLevelText(), HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(msg, new UserInfoCallback(this));
    }
}
