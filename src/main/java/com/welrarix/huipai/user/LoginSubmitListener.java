package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

/**
 * 登录提交监听器——在 IntegralProductDetails 中使用。
 * 点击后关闭弹窗，输入不为空时将用户信息提交到服务器。
 */
final class LoginSubmitListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;
    final EditText input;

    LoginSubmitListener(IntegralProductDetails p, Dialog d, EditText e) {
        this.details = p;
        this.dialog = d;
        this.input = e;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before the input is checked; the loading text shows only for a request.
        this.dialog.dismiss();
        String nickname = this.input.getText().toString();
        // Empty input sends no request, and no callback follows.
        if (nickname.length() > 0) {
            this.details.showLoading(this.details.getString(R.string.integralproduct_logining));
            UserProfileBean profile = new UserProfileBean();
            // The login name (the phone) comes from the stored user info; the typed text is put
            // in avatarUrl.
            profile.setNickname(AppPrefs.getUserInfo().getUserTel());
            profile.setAvatarUrl(nickname);
            profile.setCity("");
            // Device id, stored address and city name fill province, country and zipCode as set
            // here.
            profile.setProvince(AppUtils.getDeviceId());
            profile.setCountry(AppPrefs.getAddress());
            profile.setZipCode(AppPrefs.getCityName());
            NetMessage request = RequestBuilder.buildAccountRequest(profile);
            HoidApplication.getInstance().serverConnection.send(request, new LoginSubmitCallback(this));
        }
    }
}
