/*
 * Passes successful replies to the profile update request on to the activity's
 * handleUpdateResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class UserInfoSaveCallback extends TimedRequest {

    final ModifyUserInfoActivity activity;

    public UserInfoSaveCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void onError(int code, String message) {
    }

    public final void onSuccess(NetMessage netmessage) {
        activity.handleUpdateResponse(netmessage);
    }
}
