/*
 * Click listener that dismisses the registration activity's warning dialog and then finishes the
 * activity itself.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class DismissFinishClickListener implements View.OnClickListener {

    final UserRegistActivity activity;

    DismissFinishClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.warnDialog.dismiss();
        activity.finish();
    }
}
