/*
 * Main touch handler for a TouchImageView. It feeds every event to the scale and gesture detectors
 * first, then handles one-finger drag while the view is in NONE, DRAG or FLING mode. Afterwards it
 * applies the matrix and forwards the event to the view's touchListener, if one is set. It returns
 * true so the view keeps receiving the rest of the gesture.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class TouchImageTouchListener implements View.OnTouchListener {

	private PointF lastTouch;

	final TouchImageView view;

	private TouchImageTouchListener(TouchImageView touchImageView) {
		this.view = touchImageView;
		this.lastTouch = new PointF();
	}

	TouchImageTouchListener(TouchImageView touchImageView, byte unused) {
		this(touchImageView);
	}

	public final boolean onTouch(View v, MotionEvent event) {
		this.view.scaleDetector.onTouchEvent(event);
		this.view.gestureDetector.onTouchEvent(event);
		PointF touch = new PointF(event.getX(), event.getY());
		if (this.view.state == TouchMode.NONE
				|| this.view.state == TouchMode.DRAG
				|| this.view.state == TouchMode.FLING) {
			switch (event.getAction()) {
			// Action 0 is ACTION_DOWN: any running fling stops so the finger takes over, and a
			// drag begins.
			case 0:
				this.lastTouch.set(touch);
				if (this.view.fling != null) {
					this.view.fling.cancelFling();
				}
				this.view.state = TouchMode.DRAG;
				break;
			case 1:
				this.view.state = TouchMode.NONE;
				break;
			case 2:
				if (this.view.state == TouchMode.DRAG) {
					// Movement passes through limitDrag against the view and image sizes before
					// fixTranslation runs. lastTouch then advances, so the next move applies only
					// the new distance.
					float deltaX = TouchImageView.limitDrag(touch.x
							- this.lastTouch.x, (float) this.view.viewWidth,
							this.view.getImageWidth());
					float deltaY = TouchImageView.limitDrag(touch.y
							- this.lastTouch.y, (float) this.view.viewHeight,
							this.view.getImageHeight());
					this.view.matrix.postTranslate(deltaX, deltaY);
					this.view.fixTranslation();
					this.lastTouch.set(touch.x, touch.y);
					break;
				}
				break;
			// Action 6 is ACTION_POINTER_UP, which ends the drag like action 1 (ACTION_UP).
			case 6:
				this.view.state = TouchMode.NONE;
				break;
			}
		}
		this.view.setImageMatrix(this.view.matrix);
		if (this.view.touchListener != null) {
			this.view.touchListener.onTouch(v, event);
		}
		return true;
	}
}
