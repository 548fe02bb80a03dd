/*
 * Turns single-tap, double-tap, long-press and fling gestures on a TouchImageView into view
 * actions, deferring first to the view's doubleTapListener when one is set. A double tap toggles
 * zoom through a ZoomAnimation, and a fling replaces any running FlingRunnable with a new one.
 */
package com.welrarix.huipai.user.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchImageGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final TouchImageView view;

	private TouchImageGestureListener(TouchImageView touchImageView) {
		this.view = touchImageView;
	}

	/**
	 * The byte parameter only selects this package-level constructor; its value is ignored.
	 */
	TouchImageGestureListener(TouchImageView touchImageView, byte unused) {
		this(touchImageView);
	}

	public final boolean onDoubleTap(final MotionEvent e) {
		boolean consumed = this.view.doubleTapListener != null ? this.view.doubleTapListener
				.onDoubleTap(e) : false;
		// Zoom toggles only while the view is in NONE mode. If currentZoom equals minZoom it
		// animates to maxZoom around the tap; otherwise it returns to minZoom. With minZoom 1 and
		// maxZoom 3, a tap at zoom 1 goes to 3, and a tap at zoom 2 goes to 1.
		if (this.view.state == TouchMode.NONE) {
			TouchImageView.postRunnable(
					this.view,
					new ZoomAnimation(this.view,
							this.view.currentZoom == this.view.minZoom ? this.view.maxZoom
									: this.view.minZoom, e.getX(), e.getY(), false));
			return true;
		}
		return consumed;
	}

	public final boolean onDoubleTapEvent(MotionEvent e) {
		if (this.view.doubleTapListener != null) {
			return this.view.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// The old fling is cancelled first, so two runnables never move the matrix at the same
		// time.
		if (this.view.fling != null) {
			this.view.fling.cancelFling();
		}
		this.view.fling = new FlingRunnable(this.view, (int) velocityX,
				(int) velocityY);
		TouchImageView.postRunnable(this.view, this.view.fling);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public final void onLongPress(MotionEvent e) {
		this.view.performLongClick();
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (this.view.doubleTapListener != null) {
			return this.view.doubleTapListener.onSingleTapConfirmed(e);
		}
		return this.view.performClick();
	}
}
