/*
 * Replaces the WebView's JavaScript alert and confirm with native dialogs on
 * LotteryWebViewActivity. Each dialog's buttons settle the JsResult through the JsAlertOk,
 * JsConfirmOk and JsConfirmCancel listeners.
 */
package com.welrarix.huipai.user;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebDialogChromeClient extends WebChromeClient {
    final LotteryWebViewActivity activity;

    private WebDialogChromeClient(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    WebDialogChromeClient(LotteryWebViewActivity lotteryWebViewActivity, byte b) {
        this(lotteryWebViewActivity);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(message);
        builder.setPositiveButton(this.activity.getString(R.string.ok_yes), new JsAlertOkListener(this, result));
        // Not cancelable, so back or an outside tap cannot close the dialog without settling the
        // result that the page's script waits on.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView the dialog is handled here, so its own dialog is not
        // shown.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(message);
        builder.setPositiveButton(this.activity.getString(R.string.ok_yes), new JsConfirmOkListener(this, result));
        // Cancel answers the page's confirm() with false.
        builder.setNegativeButton(this.activity.getString(R.string.cancel_no), new JsConfirmCancelListener(this, result));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

}
