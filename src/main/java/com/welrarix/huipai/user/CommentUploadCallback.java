/*
 * Turns the server's reply to a comment upload into a message for the comment activity's handler2:
 * what 1 for success, 3 for result code 219, and 2 for any other result or a network error.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

/**
 * Callback for comment upload.
 */
final class CommentUploadCallback extends TimedRequest {
    final CommentUploadTask task;

    CommentUploadCallback(CommentUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int i, String s) {
        Message m = new Message();
        m.what = 2;
        task.activity.handler2.sendMessage(m);
    }

    @Override
    public final void onSuccess(NetMessage responseMessage) {
        // The first string under attribute 10005 is the result code, for example "0" gives what 1,
        // "219" gives 3 and "500" gives 2.
        String str = (String) ((List) responseMessage.getStringAttributes().get(10005)).get(0);
        Message m;
        if (str.compareTo("0") == 0) {
            m = new Message();
            m.what = 1;
        } else if (str.equalsIgnoreCase("219")) {
            m = new Message();
            m.what = 3;
        } else {
            m = new Message();
            m.what = 2;
        }
        task.activity.handler2.sendMessage(m);
    }
}
