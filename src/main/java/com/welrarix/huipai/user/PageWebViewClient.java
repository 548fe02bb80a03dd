/*
 * Drives page loading in LotteryWebViewActivity's web view. Links open inside the same view behind
 * a loading dialog, which is dismissed when the page finishes loading, and tel: links go to the
 * dialer instead.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
    final LotteryWebViewActivity activity;

    private PageWebViewClient(LotteryWebViewActivity lotteryWebViewActivity) {
        this.activity = lotteryWebViewActivity;
    }

    PageWebViewClient(LotteryWebViewActivity lotteryWebViewActivity, byte b) {
        this(lotteryWebViewActivity);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Pairs with the showLoadingDialog call in shouldOverrideUrlLoading.
        this.activity.loadingDialog.dismiss();
        // Runs script in the page that passes the markup of the HTML element to
        // window.local_obj.showHtml.
        view.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('html')[0].innerHTML);");
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Invalid certificates are rejected
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches "tel:" anywhere in the URL, not only as its scheme.
        if (url.contains("tel:")) {
            Uri uri = Uri.parse(url);
            this.activity.startActivity(new Intent("android.intent.action.DIAL", uri));
        } else {
            this.activity.showLoadingDialog();
            view.loadUrl(url);
        }
        // Returning true tells the WebView the app handled the navigation itself, which is why
        // view.loadUrl is called explicitly above.
        return true;
    }

}
