/*
 * Click listener that dismisses the PraiseInfoDialog it was built with; the dialog attaches it to
 * its close image.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class DismissClickListener
        implements android.view.View.OnClickListener {

    DismissClickListener(PraiseInfoDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }

    final PraiseInfoDialog dialog;
}
