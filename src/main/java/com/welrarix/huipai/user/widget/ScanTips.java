package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * First-run overlay over the scanner (layout scan_tips_layout). A tap anywhere hands the overlay
 * to listener, which removes it.
 */
public class ScanTips extends FrameLayout {
	public OnViewGroupReadyListener listener;

	public ScanTips(Context context) {
		this(context, null);
	}

	public ScanTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			listener.onViewReady(this);
		}
		// Consumed, so nothing under the overlay gets the touch.
		return true;
	}
}
