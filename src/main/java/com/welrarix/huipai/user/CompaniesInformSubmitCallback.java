/*
 * Callback for the submission sent by CompaniesInformSubmitTask; a reply is passed, with the
 * task's activity, to the static handleInformResponse.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for company information submission.
 */
final class CompaniesInformSubmitCallback extends TimedRequest {
    final CompaniesInformSubmitTask task;

    CompaniesInformSubmitCallback(CompaniesInformSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int i, String s) {
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        CompaniesInformActivity.handleInformResponse(task.activity, responseMessage);
    }
}
