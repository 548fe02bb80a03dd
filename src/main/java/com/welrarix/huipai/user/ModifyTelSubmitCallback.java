/*
 * Routes the reply to the tel-change submit request, reaching the activity through the task that
 * sent it. Errors go to sendErrorMessage, and successes go to handleModifyResult.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelSubmitCallback extends TimedRequest {
    final ModifyTelSubmitRunnable submitTask;
    
    ModifyTelSubmitCallback(ModifyTelSubmitRunnable task) {
        this.submitTask = task;
    }
    
    @Override
    public final void onError(int code, String message) {
        ModifyTelActivity.sendErrorMessage(submitTask.activity, message);
    }
    
    @Override
    public final void onSuccess(NetMessage response) {
        ModifyTelActivity.handleModifyResult(submitTask.activity, response);
    }
}
