/*
 * Exit button of a dialog on the feedback screen. It dismisses the dialog first and then finishes
 * ProductFeedBackActivity, leaving that screen.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class FeedbackExitClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ProductFeedBackActivity activity;

    FeedbackExitClickListener(ProductFeedBackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
