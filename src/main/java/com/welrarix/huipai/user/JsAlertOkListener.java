/*
 * Confirms the JsResult of a JavaScript alert shown by WebDialogChromeClient when its OK button is
 * pressed, so the page's script can continue.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
    final WebDialogChromeClient owner;
    final JsResult result;

    JsAlertOkListener(WebDialogChromeClient webDialogChromeClient, JsResult jsResult) {
        this.owner = webDialogChromeClient;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
