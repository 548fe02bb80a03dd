/*
 * Handler on the given looper that refreshes PushInformListView's adapter when it gets message 0;
 * other codes are ignored.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PushInformHandler extends Handler {

    PushInformHandler(PushInformListView listView, Looper looper) {
        super(looper);
        this.listView = listView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                listView.adapter.notifyDataSetChanged();
                break;
        }
    }

    final PushInformListView listView;
}
