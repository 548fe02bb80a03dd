package com.welrarix.huipai.user.hoidcode;

import com.nineoldandroids.animation.ValueAnimator;

final class RotationValueListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraToosView view;

    RotationValueListener(CameraToosView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The Integer from getAnimatedValue() is used as degrees about the button centre, e.g. a 41 px wide
        // button pivots at x = 20.
        this.view.matrix.setRotate(((Integer) animation.getAnimatedValue()).intValue(), this.view.openCloseButton.getWidth() / 2, this.view.openCloseButton.getHeight() / 2);
        this.view.openCloseButton.setImageMatrix(this.view.matrix);
    }
}
