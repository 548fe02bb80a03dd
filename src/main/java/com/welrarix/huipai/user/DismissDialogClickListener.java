/*
 * Closes the selection dialog without starting any request, leaving the activity's state
 * unchanged.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss button listener for selection dialog.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final CompaniesAlreadyAttentionActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(CompaniesAlreadyAttentionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
