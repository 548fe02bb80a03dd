/*
 * Background thread that collapses the pull-to-refresh header, then chooses the next state. It
 * posts message 258 every 5 ms until the header's top padding is 1 or less. After that it sends
 * message 1 if pullState is 2, and message 2 otherwise.
 */
package com.welrarix.huipai.user.widget;

import android.os.Message;
import android.util.Log;

final class PullBackThread extends Thread {

    PullBackThread(ProductListView listView) {
        this.listView = listView;
    }

    public final void run() {
        while (listView.headerView.getPaddingTop() > 1) {
            Message message = listView.handler.obtainMessage();
            message.what = 258;
            listView.handler.sendMessage(message);
            try {
                sleep(5L);
            } catch (InterruptedException e) {
                Log.e("catch", "不需要处理的catch");
            }
        }

        listView.handler.obtainMessage();
        // pullState 2 leads to message 1, the loading state; any other value leads to message 2,
        // which resets the header.
        if (listView.pullState == 2) {
            listView.handler.sendEmptyMessage(1);
        } else {
            listView.handler.sendEmptyMessage(2);
        }
    }

    final ProductListView listView;
}
