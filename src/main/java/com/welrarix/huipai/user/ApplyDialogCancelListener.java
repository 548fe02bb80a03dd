/*
 * Closes the confirmation dialog built by ApplyDialogListener when its cancel text is tapped,
 * without starting any request.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class ApplyDialogCancelListener implements View.OnClickListener {
    final ApplyDialogListener parent;
    final Dialog dialog;

    ApplyDialogCancelListener(ApplyDialogListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
