/*
 * Closes the dialog before calling the activity's closeLogin, so the dialog is gone whatever
 * closeLogin then does.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 登录对话框点击监听器。
 * 点击后关闭对话框并调用 closeLogin。
 */
final class LoginRetryListener implements View.OnClickListener {
    final LoginActivity activity;
    final Dialog dialog;

    LoginRetryListener(LoginActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.closeLogin();
    }
}
