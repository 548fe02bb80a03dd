package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.NoOpListener;

final class VideoControlsHideListener extends NoOpListener {
    final FixVideoPlayActivity activity;
    final View view;

    VideoControlsHideListener(FixVideoPlayActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd() {
        // The view is hidden before onOverlayHidden runs, so that step sees it as GONE.
        this.view.setVisibility(View.GONE);
        this.activity.onOverlayHidden();
    }
}
