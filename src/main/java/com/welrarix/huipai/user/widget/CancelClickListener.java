/*
 * Click listener that cancels the ProgressAlertDialog it was built with; that dialog attaches it
 * to its close icon.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class CancelClickListener
        implements android.view.View.OnClickListener {

    CancelClickListener(ProgressAlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.cancel();
    }

    final ProgressAlertDialog dialog;
}
