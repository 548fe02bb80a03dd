/*
 * Sets the open/close button's image matrix to a rotation about its centre, 0 degrees when
 * menuOpen is true and -45 when false.
 */
package com.welrarix.huipai.user.hoidcode;

final class RotateRunnable implements Runnable {
    final CameraToosView view;

    RotateRunnable(CameraToosView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.matrix.setRotate(this.view.menuOpen ? 0.0f : -45.0f, this.view.openCloseButton.getWidth() / 2, this.view.openCloseButton.getHeight() / 2);
        this.view.openCloseButton.setImageMatrix(this.view.matrix);
    }
}
