package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a PageControl into a page step once the finger is lifted.
 */
final class PageTouchListener implements View.OnTouchListener {
	final PageControl control;

	PageTouchListener(PageControl control) {
		this.control = control;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (control.pageChangeListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			PageControl.handleTouch(control, event);
		}
		return true;
	}
}
