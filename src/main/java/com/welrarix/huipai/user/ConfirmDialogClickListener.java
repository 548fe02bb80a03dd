/*
 * Confirm button of the selection dialog. It dismisses the dialog first and then starts the
 * activity's cancel task, so the dialog is gone before the request goes out.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button listener for selection dialog.
 */
final class ConfirmDialogClickListener implements View.OnClickListener {
    final CompaniesAlreadyAttentionActivity activity;
    final Dialog dialog;

    ConfirmDialogClickListener(CompaniesAlreadyAttentionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        CompaniesAlreadyAttentionActivity.startCancelTask(activity);
    }
}
