/*
 * When the help page's loading dialog is cancelled, stops the web view load, hides the web view,
 * shows the load-failure layout and closes the dialog. HelpLoadClickListener reverses these steps.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;
import android.view.View;

final class HelpCancelListener implements DialogInterface.OnCancelListener {
    final HelpActivity activity;

    HelpCancelListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        this.activity.webView.stopLoading();
        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadFailLayout.setVisibility(View.VISIBLE);
        this.activity.loadingDialog.dismiss();
    }
}
