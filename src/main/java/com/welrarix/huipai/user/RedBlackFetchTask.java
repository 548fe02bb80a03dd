/*
 * Sends request 9057 with a fresh id under key 10001 and a one-item list holding the activity's
 * recordId. A RedBlackFetchRequest built on this task receives the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class RedBlackFetchTask implements Runnable {
    final RedBlackDetailActivity activity;

    RedBlackFetchTask(RedBlackDetailActivity redBlackDetailActivity) {
        this.activity = redBlackDetailActivity;
    }

    @Override
    public final void run() {
        // recordId is read when run() executes, so it must be set before the task runs.
        final String redblackSerialNO = this.activity.recordId;
        List strings = new ArrayList();
        strings.add(redblackSerialNO);

        NetMessage request = new NetMessage();
        request.setCode(9057);
        request.putString(10001, IdGenerator.next());
        request.setListAttribute(strings);

        HoidApplication.getInstance().serverConnection.send(request, new RedBlackFetchRequest(this));
    }

   
}
