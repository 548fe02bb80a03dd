/*
 * Back button of the product source screen; a click calls the activity's onBackPressed, as the
 * system back key does.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class SourceBackClickListener implements View.OnClickListener {
    final ProductSourceActivity activity;

    SourceBackClickListener(ProductSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
