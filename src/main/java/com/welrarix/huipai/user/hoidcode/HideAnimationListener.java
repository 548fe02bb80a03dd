package com.welrarix.huipai.user.hoidcode;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final CameraToosView view;

    HideAnimationListener(CameraToosView view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The panel turns INVISIBLE only at the end, so the hide animation plays out; the
        // panel keeps its layout space.
        this.view.toolsPanel.setVisibility(View.INVISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
