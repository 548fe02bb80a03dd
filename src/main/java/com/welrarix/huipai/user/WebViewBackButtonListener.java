/*
 * Sends a click on the view it is attached to into LotteryWebViewActivity's back handling, as if
 * the back key had been pressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class WebViewBackButtonListener implements View.OnClickListener {
    final LotteryWebViewActivity activity;

    WebViewBackButtonListener(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

}
