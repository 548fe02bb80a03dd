/*
 * Callback for the request sent by CompaniesAlreadyAttentionLoadTask; a successful reply is handed
 * to that task's activity through onRequestDone.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for the selected company request.
 */
final class CompaniesAlreadyAttentionLoadCallback extends TimedRequest {
    final CompaniesAlreadyAttentionLoadTask task;

    CompaniesAlreadyAttentionLoadCallback(CompaniesAlreadyAttentionLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int i, String s) {
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        task.activity.onRequestDone(responseMessage);
    }
}
