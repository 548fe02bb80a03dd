/*
 * Click listener that dismisses its TwoButtonWarnDialog; the dialog installs it on the cancel
 * button only when gravity is negative.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class CancelDismissListener implements
        android.view.View.OnClickListener {

    CancelDismissListener(TwoButtonWarnDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }

    final TwoButtonWarnDialog dialog;
}
