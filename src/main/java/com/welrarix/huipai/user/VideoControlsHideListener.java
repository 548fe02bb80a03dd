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
        // The view is hidden before access$4800 runs, so that step sees it as GONE.
        this.view.setVisibility(View.GONE);
        FixVideoPlayActivity.access$4800(this.activity);
    }
}
