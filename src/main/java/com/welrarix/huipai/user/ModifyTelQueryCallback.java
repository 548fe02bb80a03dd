/*
 * Routes the reply to the account query of the tel-change flow. Errors go to sendErrorMessage with
 * the server message, and successes go to handleAccountResult.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelQueryCallback extends TimedRequest {
    final ModifyTelActivity activity;
    
    ModifyTelQueryCallback(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(int code, String message) {
        ModifyTelActivity.sendErrorMessage(activity, message);
    }
    
    @Override
    public final void onSuccess(NetMessage response) {
        ModifyTelActivity.handleAccountResult(activity, response);
    }
}
