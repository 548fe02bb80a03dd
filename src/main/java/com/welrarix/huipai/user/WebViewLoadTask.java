/*
 * Runnable that calls syncCookies on LotteryWebViewActivity, on whichever thread runs it.
 */
package com.welrarix.huipai.user;

final class WebViewLoadTask implements Runnable {
    final LotteryWebViewActivity activity;

    WebViewLoadTask(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @Override
    public final void run() {
        this.activity.syncCookies();
    }

}
