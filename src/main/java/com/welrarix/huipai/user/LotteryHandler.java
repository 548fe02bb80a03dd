/*
 * Handler for LotteryWebViewActivity: message 1 runs initWebView on the activity, and all other
 * codes are ignored.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class LotteryHandler extends Handler {
    LotteryWebViewActivity activity;

    public LotteryHandler(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Runs on the thread whose looper this handler was created with.
                LotteryWebViewActivity.initWebView(this.activity);
            default:
        }
    }
}
