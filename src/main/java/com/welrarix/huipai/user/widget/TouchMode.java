package com.welrarix.huipai.user.widget;

/**
 * State of a TouchImageView: idle, panning, pinching, flinging or running a zoom animation.
 */
enum TouchMode {
	NONE, DRAG, ZOOM, FLING, ANIMATE
}
