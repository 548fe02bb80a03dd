/*
 * Retry handler for the help page: reloads helpUrl, shows the web view and hides the failure
 * layout that HelpCancelListener displayed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class HelpLoadClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpLoadClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.loadUrl(this.activity.helpUrl);
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.loadFailLayout.setVisibility(View.GONE);
    }
}
