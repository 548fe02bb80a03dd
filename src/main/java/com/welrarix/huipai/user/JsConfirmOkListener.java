/*
 * Confirms the JsResult of a JavaScript confirm shown by WebDialogChromeClient, so the page's
 * confirm() call returns true.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final WebDialogChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(WebDialogChromeClient webDialogChromeClient, JsResult jsResult) {
        this.owner = webDialogChromeClient;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
