/*
 * When the login dialog is canceled, removes the pending login request from the server connection
 * and its listener from SocketClient, both keyed by the same loginHandler tag.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * 登录取消监听器。
 * 对话框被取消时，按登录请求的标记移除服务器连接和 SocketClient 中的监听器。
 */
final class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    LoginCancelListener(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(this.activity.loginHandler.getTag());
        SocketClient.getInstance((Context) null).cancelListener(this.activity.loginHandler.getTag());
    }
}
