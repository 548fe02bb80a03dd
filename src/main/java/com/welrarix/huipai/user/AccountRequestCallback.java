/*
 * Receives the reply to the account request that CommentSubmitClickListener sends. A failure posts
 * message 3 to the details activity's handler, and ProductDetailsActivityHandler turns that code
 * into showNetworkError. A success is handed to ProductDetailsActivity.parseUserInfo.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class AccountRequestCallback extends TimedRequest {
    final CommentSubmitClickListener parent;

    AccountRequestCallback(CommentSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(int i, String reason) {
        Message message = new Message();
        message.what = 3;
        parent.activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(NetMessage response) {
        ProductDetailsActivity.parseUserInfo(parent.activity, response);
    }
}
