/*
 * Callback for the follow toggle sent by CompaniesAttentionFindToggleTask; a reply goes, with the
 * task's activity, to the activity's static handleFollowResult.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for toggle attention.
 */
final class CompaniesAttentionFindToggleCallback extends TimedRequest {
    final CompaniesAttentionFindToggleTask task;

    CompaniesAttentionFindToggleCallback(CompaniesAttentionFindToggleTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int i, String s) {
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        CompaniesAttentionFindActivity.handleFollowResult(task.activity, responseMessage);
    }
}
