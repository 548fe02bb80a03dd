/*
 * Click listener for the dialog's submit button: it dismisses the dialog, then reports the
 * dialog's gravity to resultListener when one is set.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class SubmitClickListener implements
        android.view.View.OnClickListener {

    SubmitClickListener(TwoButtonWarnDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.resultListener != null)
            dialog.resultListener.onIndexChanged(dialog.gravity);
    }

    final TwoButtonWarnDialog dialog;
}
