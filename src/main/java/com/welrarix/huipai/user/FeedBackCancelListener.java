/*
 * Dismisses the feedback screen's progress dialog when the dialog this listener is set on is
 * cancelled. A request already sent is not stopped here.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class FeedBackCancelListener implements DialogInterface.OnCancelListener {
    final FeedBackActivity activity;

    FeedBackCancelListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.progressDialog.dismiss();
    }
}
