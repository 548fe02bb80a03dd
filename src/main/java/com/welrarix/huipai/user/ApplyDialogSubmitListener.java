/*
 * Confirms the dialog. It starts ExamineProduct's action task with the user level text from
 * AppPrefs and the loaded product's activity id, then dismisses the dialog.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class ApplyDialogSubmitListener implements View.OnClickListener {
    final ApplyDialogListener parent;
    final Dialog dialog;

    ApplyDialogSubmitListener(ApplyDialogListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        ExamineProduct.startActionTask(this.parent.product, AppPrefs.getUserLevelText(), this.parent.product.productInfo.getActivityId());
        this.dialog.dismiss();
    }
}
