/*
 * Background thread that collapses the list footer step by step: each pass posts message 5, and
 * ProductListHandler halves the footer's bottom padding on the UI thread.
 */
package com.welrarix.huipai.user.widget;

import android.os.Message;
import android.util.Log;

final class FooterBackThread extends Thread {

    FooterBackThread(ProductListView listView) {
        this.listView = listView;
    }

    public final void run() {
        // The loop polls the padding every 5 ms and stops once it is 1 or less; for example, 12 is
        // halved to 6, 3 and then 1, so four messages are sent.
        while (listView.footerView.getPaddingBottom() > 1) {
            Message message = listView.handler.obtainMessage();
            message.what = 5;
            listView.handler.sendMessage(message);
            try {
                sleep(5L);
            } catch (InterruptedException e) {
                Log.e("catch", "不需要处理的catch");
            }
        }
    }

    final ProductListView listView;
}
