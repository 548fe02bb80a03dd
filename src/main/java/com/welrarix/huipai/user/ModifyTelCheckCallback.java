/*
 * Routes the reply to the verification-code check. Errors go to sendErrorMessage with the server
 * message, and successful replies go to handleCheckCodeResult on the tel-change activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelCheckCallback extends TimedRequest {
    final ModifyTelActivity activity;
    
    ModifyTelCheckCallback(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(int code, String message) {
        ModifyTelActivity.sendErrorMessage(activity, message);
    }
    
    @Override
    public final void onSuccess(NetMessage response) {
        ModifyTelActivity.handleCheckCodeResult(activity, response);
    }
}
