/*
 * Handles the user-info query reply. Errors post what 2 to the activity's handler5 regardless of
 * code or message, and successes go to handleUserInfoResponse.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class UserInfoLoadCallback extends TimedRequest {

    final ModifyUserInfoActivity activity;

    public UserInfoLoadCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void onError(int code, String messge) {
        Message message = new Message();
        message.what = 2;
        activity.handler5.sendMessage(message);
    }

    public final void onSuccess(NetMessage netmessage) {
        activity.handleUserInfoResponse(netmessage);
    }
}
