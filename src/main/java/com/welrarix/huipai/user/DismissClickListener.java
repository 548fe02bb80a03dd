/*
 * Click listener that dismisses the registration activity's warning dialog and leaves the activity
 * open.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final UserRegistActivity activity;

    DismissClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.warnDialog.dismiss();
    }
}
