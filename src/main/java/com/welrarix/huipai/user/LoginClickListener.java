/*
 * Starts login only if the network check passes and then the input check passes; && keeps
 * validateInput from running without a network, and showLoadingDialog runs only after both.
 */
package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.tools.AppUtils;

/**
 * 登录页面点击监听器。
 * 点击时先做检查并校验输入，全部通过后调用 showLoadingDialog。
 */
final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isNetworkAvailable(this.activity) && this.activity.validateInput()) {
            this.activity.showLoadingDialog();
        }
    }
}
