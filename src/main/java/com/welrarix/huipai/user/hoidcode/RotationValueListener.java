package com.welrarix.huipai.user.hoidcode;

import com.c.a.al;

final class RotationValueListener implements al {
    final CameraToosView view;

    RotationValueListener(CameraToosView view) {
        this.view = view;
    }

    @Override // com.c.a.al
    public final void a(com.c.a.ae animation) {
        // The Integer from h() is used as degrees about the button centre, e.g. a 41 px wide
        // button pivots at x = 20.
        this.view.matrix.setRotate(((Integer) animation.h()).intValue(), this.view.openCloseButton.getWidth() / 2, this.view.openCloseButton.getHeight() / 2);
        this.view.openCloseButton.setImageMatrix(this.view.matrix);
    }
}
