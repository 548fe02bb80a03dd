package com.welrarix.huipai.user;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The "local_obj" JavaScript object of LotteryWebViewActivity's web view. PageWebViewClient calls
 * showHtml with the page's HTML when a page has finished loading.
 */
final class WebViewActivityHolder {
    final LotteryWebViewActivity activity;

    WebViewActivityHolder(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @JavascriptInterface
    public void showHtml(String html) {
        Log.i("test", "lottery page loaded, " + (html == null ? 0 : html.length()) + " chars");
    }
}
