/*
 * Callbacks PinchZoomTouchListener fires for pinch zoom in, pinch zoom out and a tap.
 */
package com.welrarix.huipai.user.hoidcode;

public interface GestureListener {
	void onZoomIn();

	void onZoomOut();

	void onTap();
}
