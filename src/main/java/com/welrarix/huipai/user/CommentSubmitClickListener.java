/*
 * Handles the confirm button of a password dialog on the product details screen. When text was
 * entered, it builds an account request from that text and from stored preferences. It sends the
 * request on the shared server connection, and AccountRequestCallback routes the reply back to
 * this activity. An empty entry only shows the import_pwd_hint toast.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class CommentSubmitClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    final Dialog dialog;
    final EditText passwordInput;

    CommentSubmitClickListener(ProductDetailsActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        passwordInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes before the input is checked, so an empty entry also closes it.
        dialog.dismiss();
        String password = passwordInput.getText().toString();
        if (password.length() > 0) {
            // The entered text travels in the avatarUrl slot of the bean. The user's phone number
            // goes in as the nickname, and the device type, address and city fill the province,
            // country and zip code slots.
            UserProfileBean userProfileBean = new UserProfileBean();
            userProfileBean.setNickname(AppPrefs.getUserInfo().getUserTel());
            userProfileBean.setAvatarUrl(password);
            userProfileBean.setCity("");
            userProfileBean.setProvince(AppUtils.getDeviceType());
            userProfileBean.setCountry(AppPrefs.getAddress());
            userProfileBean.setZipCode(AppPrefs.getCityName());
            NetMessage netMessage = RequestBuilder.buildAccountRequest(userProfileBean);
            HoidApplication.getInstance().serverConnection.send(netMessage, new AccountRequestCallback(this));
            return;
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.import_pwd_hint), Toast.LENGTH_SHORT).show();
    }
}
