/*
 * Opens the screen registered for the BOBI_DETAIL_ACTIVITY intent action with a push-right-in,
 * push-left-out transition. It does so only while AppPrefs.isPaused() returns true; otherwise the
 * click does nothing.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ProductBobiDetailClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ProductBobiDetailClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppPrefs.isPaused()) {
            Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.BOBI_DETAIL_ACTIVITY");
            activity.startActivity(intent);
            // The transition must follow startActivity so that it applies to this launch.
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            return;
        }
    }
}
