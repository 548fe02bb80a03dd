/*
 * Treats a tap on the back control like the system back key by calling the activity's
 * onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class VideoBackListener implements View.OnClickListener {
    final FixVideoPlayActivity activity;

    VideoBackListener(FixVideoPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
