package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.NoOpListener;

final class VideoControlsShowListener extends NoOpListener {
    final FixVideoPlayActivity activity;
    final View view;

    VideoControlsShowListener(FixVideoPlayActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart() {
        // Made visible at animation start so the show animation can be seen. onOverlayShown runs only
        // at the end.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd() {
        this.activity.onOverlayShown();
    }
}
