/*
 * Network callback for the followed-company list. A failure posts what 400 to the activity's
 * handler, which shows a network toast and the empty view. A reply is passed to the activity's
 * static handleListResult.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for loading company list.
 */
public final class CompaniesAlreadyAttentionCallback extends TimedRequest {
    final CompaniesAlreadyAttentionActivity activity;

    public CompaniesAlreadyAttentionCallback(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int i, String s) {
        Message m = new Message();
        m.what = 400;
        activity.handler.sendMessage(m);
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        CompaniesAlreadyAttentionActivity.handleListResult(activity, responseMessage);
    }
}
