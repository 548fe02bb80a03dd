/*
 * Animates a TouchImageView's zoom from its current level to a target over 500 ms on an
 * accelerate-decelerate curve, while sliding the chosen focus point toward the view centre. The
 * constructor puts the view into ANIMATE mode and converts the focus into bitmap coordinates. Each
 * run scales by the ratio needed to reach the interpolated zoom, moves the focus pixel to its
 * interpolated screen position, applies the matrix, and hands itself to postRunnable again. When
 * the curve reaches 1, the view returns to NONE.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

final class ZoomAnimation implements Runnable {

	private long startTime;
    private float startScale;
    private float targetScale;
    private AccelerateDecelerateInterpolator interpolator;
    private PointF startPoint;
    private PointF endPoint;
    private float focusX;
    private float focusY;
    private boolean stretch;
    final TouchImageView view;

    ZoomAnimation(TouchImageView touchImageView, float targetScale, float focusX, float focusY, boolean stretch) {
    	
    	this.view = touchImageView;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.view.state = TouchMode.ANIMATE;
        this.startTime = System.currentTimeMillis();
        this.startScale = touchImageView.currentZoom;
        this.targetScale = targetScale;
        this.stretch = stretch;
        // The focus is stored in bitmap coordinates so it names the same image pixel while the
        // scale changes; startPoint is where that pixel sits on screen now.
        PointF transformOffset = TouchImageView.toBitmapPoint(touchImageView, focusX, focusY);
        this.focusX = transformOffset.x;
        this.focusY = transformOffset.y;
        this.startPoint = TouchImageView.toViewPoint(touchImageView, this.focusX, this.focusY);
        this.endPoint = new PointF((float) (touchImageView.viewWidth / 2), (float) (touchImageView.viewHeight / 2));
    }

    public final void run() {
        float t = Math.min(1.0f, (System.currentTimeMillis() - this.startTime) / 500.0f);
        float interpolatedRatio = this.interpolator.getInterpolation(t);
        // The factor is relative to the current zoom. From 1 to 3 at ratio 0.5, the desired zoom
        // is 2, so with currentZoom 1.5 the factor is 2/1.5, about 1.33.
        double scaleFactor = (double) (this.startScale + (this.targetScale - this.startScale) * interpolatedRatio) / this.view.currentZoom;
        TouchImageView.scaleImage(this.view, scaleFactor, this.focusX, this.focusY, this.stretch);
        float interpolatedX = this.startPoint.x + (this.endPoint.x - this.startPoint.x) * interpolatedRatio;
        float interpolatedY = this.startPoint.y + (this.endPoint.y - this.startPoint.y) * interpolatedRatio;
        PointF currentTranslate = TouchImageView.toViewPoint(this.view, this.focusX, this.focusY);
        this.view.matrix.postTranslate(interpolatedX - currentTranslate.x, interpolatedY - currentTranslate.y);
        this.view.fixScaleTranslation();
        this.view.setImageMatrix(this.view.matrix);
        if (interpolatedRatio < 1.0f) {
        	TouchImageView.postRunnable(this.view, this);
        } else {
        	this.view.state = TouchMode.NONE;
        }
    }
}
