/*
 * Background thread started by ProductListHandler on message 1. It waits one second, then posts
 * message 3 to the list view's handler, which ends the refresh and stamps the update time.
 */
package com.welrarix.huipai.user.widget;

import android.os.Message;

final class DelayedRefreshThread extends Thread {

    DelayedRefreshThread(ProductListHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        // An interruption only ends the wait early; message 3 is still sent afterwards.
        try {
            sleep(1000L);
        } catch (InterruptedException e) {
        }
        Message message = handler.listView.handler.obtainMessage();
        message.what = 3;
        handler.listView.handler.sendMessage(message);
    }

    final ProductListHandler handler;
}
