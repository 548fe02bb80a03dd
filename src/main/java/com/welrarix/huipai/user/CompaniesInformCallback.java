/*
 * Callback for the inform page's request. A network error posts what 4 to resultHandler, which
 * then shows whatever cities the local repository holds. A reply is passed to the activity's
 * static handleCompanyListResponse.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for informing companies.
 */
public final class CompaniesInformCallback extends TimedRequest {
    final CompaniesInformActivity activity;

    public CompaniesInformCallback(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int i, String s) {
        Message m = new Message();
        m.what = 4;
        activity.resultHandler.sendMessage(m);
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        CompaniesInformActivity.handleCompanyListResponse(activity, responseMessage);
    }
}
