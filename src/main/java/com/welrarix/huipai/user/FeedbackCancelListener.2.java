package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class FeedbackCancelListener implements DialogInterface.OnCancelListener {
    final ProductFeedBackActivity activity;

    FeedbackCancelListener(ProductFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.uploadCallback.markFinished();
    }
}
