/*
 * Click listener that finishes the UserCenter activity when its view is tapped.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final UserCenter center;

    FinishClickListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        center.finish();
    }
}
