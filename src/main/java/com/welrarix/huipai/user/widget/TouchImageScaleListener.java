/*
 * Handles pinch zoom for a TouchImageView. Starting a pinch puts the view into ZOOM mode, and each
 * step applies the detector's scale factor around the gesture focus. When the pinch ends, a zoom
 * outside minZoom..maxZoom is animated back to the nearest limit around the view centre.
 */
package com.welrarix.huipai.user.widget;

import android.view.ScaleGestureDetector;

final class TouchImageScaleListener extends
		ScaleGestureDetector.SimpleOnScaleGestureListener {

	final TouchImageView view;

	private TouchImageScaleListener(TouchImageView touchImageView) {
		this.view = touchImageView;
	}

	/**
	 * The byte parameter only selects this package-level constructor; its value is ignored.
	 */
	TouchImageScaleListener(TouchImageView touchImageView, byte unused) {
		this(touchImageView);
	}

	public final boolean onScale(ScaleGestureDetector detector) {
		TouchImageView.scaleImage(
				this.view,
				(double) detector.getScaleFactor(),
				detector.getFocusX(),
				detector.getFocusY(),
				true);
		return true;
	}

	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		this.view.state = TouchMode.ZOOM;
		return true;
	}

	public final void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		this.view.state = TouchMode.NONE;
		ZoomAnimation zoomAnimation;
		// For example, with maxZoom 3, ending a pinch at 3.4 animates back to 3 centred on
		// (viewWidth/2, viewHeight/2). A zoom within range posts nothing.
		if (this.view.currentZoom > this.view.maxZoom) {
			zoomAnimation = new ZoomAnimation(
					this.view,
					this.view.maxZoom,
					(float) (this.view.viewWidth / 2),
					(float) (this.view.viewHeight / 2),
					true);
		} else if (this.view.currentZoom < this.view.minZoom) {
			zoomAnimation = new ZoomAnimation(
					this.view,
					this.view.minZoom,
					(float) (this.view.viewWidth / 2),
					(float) (this.view.viewHeight / 2),
					true);
		} else {
			zoomAnimation = null;
		}
		if (zoomAnimation != null) {
			TouchImageView.postRunnable(this.view, zoomAnimation);
		}
	}
}
