/*
 * Callback for one company search page. A network error posts what 400 to the search activity's
 * handler, and a reply is parsed by the activity's static handleSearchResult. Each search task
 * creates its own instance.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Callback for company search.
 */
public final class CompaniesAttentionFindSearchCallback extends TimedRequest {
    final CompaniesAttentionFindActivity activity;

    public CompaniesAttentionFindSearchCallback(CompaniesAttentionFindActivity activity) {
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
        CompaniesAttentionFindActivity.handleSearchResult(activity, responseMessage);
    }
}
