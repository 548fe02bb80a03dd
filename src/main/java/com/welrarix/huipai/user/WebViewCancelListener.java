/*
 * Cancel listener for a LotteryWebViewActivity dialog; cancelling does nothing beyond closing the
 * dialog.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final LotteryWebViewActivity activity;

    WebViewCancelListener(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

    }

}
