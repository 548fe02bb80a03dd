/*
 * Drives a fling of a TouchImageView's image. The constructor puts the view into FLING mode and
 * seeds a scroller with the current matrix translation and its allowed range. Each run step then
 * shifts the matrix by the scroller's change since the last step and hands itself to
 * TouchImageView.postRunnable again, until the scroller reports it is finished. cancelFling stops
 * the scroller early and returns the view to TouchMode.NONE. This class shares state with the view
 * through the view's matrix and state fields.
 */
package com.welrarix.huipai.user.widget;

final class FlingRunnable implements Runnable {

	/**
	 * Scroller position at the previous step, so each run applies only the difference; both start
	 * at the matrix translation.
	 */
	int lastX;
	int lastY;
	FlingScroller scroller;
	final TouchImageView view;

	FlingRunnable(TouchImageView touchImageView, int velX, int velY) {
		this.view = touchImageView;
		touchImageView.state = TouchMode.FLING;
		this.scroller = new FlingScroller(touchImageView,
				touchImageView.context);
		// Matrix value indices 2 and 5 hold the x and y translation (Matrix.MTRANS_X and
		// MTRANS_Y).
		touchImageView.matrix.getValues(touchImageView.matrixValues);
		int startX = (int) touchImageView.matrixValues[2];
		int startY = (int) touchImageView.matrixValues[5];
		int minY;
		int maxY;
		int minX;
		int maxX;
		// When the image is wider than the view, x may range from viewWidth minus imageWidth up to
		// 0: a 1500 px image in a 1000 px view allows -500..0. Otherwise min and max both equal
		// startX, so the image does not move sideways.
		if (touchImageView.getImageWidth() > ((float) touchImageView.viewWidth)) {
			minX = touchImageView.viewWidth - ((int) touchImageView.getImageWidth());
			maxX = 0;
		} else {
			maxX = startX;
			minX = startX;
		}
		if (touchImageView.getImageHeight() > ((float) touchImageView.viewHeight)) {
			minY = touchImageView.viewHeight - ((int) touchImageView.getImageHeight());
			maxY = 0;
		} else {
			minY = startY;
			maxY = startY;
		}
		FlingScroller flingScroller = this.scroller;
		if (flingScroller.useLegacyScroller) {
			flingScroller.scroller.fling(startX, startY, velX, velY, minX, maxX,
					minY, maxY);
		} else {
			flingScroller.overScroller.fling(startX, startY, velX, velY, minX,
					maxX, minY, maxY);
		}
		this.lastX = startX;
		this.lastY = startY;
	}

	public final void cancelFling() {
		if (this.scroller != null) {
			this.view.state = TouchMode.NONE;
			FlingScroller scroller = this.scroller;
			if (scroller.useLegacyScroller) {
				scroller.scroller.forceFinished(true);
			} else {
				scroller.overScroller.forceFinished(true);
			}
		}
	}

	public final void run() {
		FlingScroller scroller2 = this.scroller;
		if (scroller2.useLegacyScroller ? scroller2.scroller.isFinished()
				: scroller2.overScroller.isFinished()) {
			// Once the scroller is nulled, a later cancelFling skips it and leaves the view state
			// alone.
			this.scroller = null;
			return;
		}
		FlingScroller scroller3 = this.scroller;
		boolean more;
		if (scroller3.useLegacyScroller) {
			more = scroller3.scroller.computeScrollOffset();
		} else {
			more = scroller3.overScroller.computeScrollOffset();
		}
		if (more) {
			int newX = scroller3.useLegacyScroller ? scroller3.scroller.getCurrX()
					: scroller3.overScroller.getCurrX();
			int newY = scroller3.useLegacyScroller ? scroller3.scroller.getCurrY()
					: scroller3.overScroller.getCurrY();
			int deltaX = newX - this.lastX;
			int deltaY = newY - this.lastY;
			this.lastX = newX;
			this.lastY = newY;
			this.view.matrix.postTranslate((float) deltaX, (float) deltaY);
			this.view.fixTranslation();
			this.view.setImageMatrix(this.view.matrix);
			TouchImageView.postRunnable(this.view, this);
		}
	}
}
