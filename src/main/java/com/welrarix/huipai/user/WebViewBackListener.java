/*
 * Routes a click on its view to LotteryWebViewActivity.onBackPressed, giving the same result as
 * the back key.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class WebViewBackListener implements View.OnClickListener {
    final LotteryWebViewActivity activity;

    WebViewBackListener(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

}
