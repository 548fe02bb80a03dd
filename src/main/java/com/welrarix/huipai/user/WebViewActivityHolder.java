package com.welrarix.huipai.user;

final class WebViewActivityHolder {
    final LotteryWebViewActivity activity;

    WebViewActivityHolder(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }
}
