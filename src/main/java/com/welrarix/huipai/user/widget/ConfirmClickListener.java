/*
 * Click listener that calls the dialog's confirmListener.onComplete without dismissing the dialog;
 * TwoButtonWarnDialog attaches it to its cancel button.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class ConfirmClickListener implements
        android.view.View.OnClickListener {

    ConfirmClickListener(TwoButtonWarnDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.confirmListener.onComplete();
    }

    final TwoButtonWarnDialog dialog;
}
