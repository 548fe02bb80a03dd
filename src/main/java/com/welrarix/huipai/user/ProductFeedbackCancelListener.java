/*
 * When a dialog it is attached to is cancelled, it marks the feedback activity's upload callback
 * as finished.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class ProductFeedbackCancelListener implements DialogInterface.OnCancelListener {
    final ProductFeedBackActivity activity;

    ProductFeedbackCancelListener(ProductFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The dialog argument is ignored; only the callback's state changes here.
        activity.uploadCallback.markFinished();
    }
}
