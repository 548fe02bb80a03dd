package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 获取用户信息回调类——在 UserInfoTask 中使用。
 * 继承自 TimedRequest，处理获取用户信息请求的成功/失败回调。
 */
final class UserInfoCallback extends TimedRequest {
    // 持有的 UserInfoTask 引用
    final UserInfoTask task;

    UserInfoCallback(UserInfoTask t) {
        this.task = t;
    }

    /** 成功回调，调用 LoginActivity.handleTextResponse() */
    @Override
    public final void onSuccess(NetMessage resp) {
        LoginActivity.handleTextResponse(this.task.activity, resp);
    }

    /** 失败回调，向 LoginActivity 的 messageHandler 发送消息 11 */
    @Override
    public final void onError(int errorType, String errorMessage) {
        // Error details are dropped; the activity only learns that the request failed.
        this.task.activity.messageHandler.sendEmptyMessage(11);
    }
}
