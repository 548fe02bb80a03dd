package com.welrarix.huipai.user.widget;

/**
 * What a drag on a Panel handle is doing: following the finger or flinging.
 */
enum ScrollState {
	SCROLL, FLING
}
