/*
 * Routes the reply to a ModifyPwdTask's request back to its ModifyPWDActivity. Success goes to
 * handleModifyResult, and errors pass only their message to sendErrorMessage, dropping the code.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyPwdCallback extends TimedRequest {
    final ModifyPwdTask task;

    ModifyPwdCallback(ModifyPwdTask modifyPwdTask) {
        this.task = modifyPwdTask;
    }

    @Override
    public final void onSuccess(NetMessage response) {
        ModifyPWDActivity.handleModifyResult(this.task.activity, response);
    }

    @Override
    public final void onError(int code, String message) {
        ModifyPWDActivity.sendErrorMessage(this.task.activity, message);
    }
}
