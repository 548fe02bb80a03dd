package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves horizontal drags to its children (a flipper or pager inside it): the
 * first scroll of a gesture decides, through ScrollGestureListener, whether the view takes it.
 */
public class FillperScrollView extends ScrollView {

	/** True while the current gesture may still be taken as a vertical scroll. */
	boolean intercepting = true;

	private final GestureDetector gestureDetector;

	public FillperScrollView(Context context) {
		this(context, null);
	}

	public FillperScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			intercepting = true;
		}
		boolean scrollViewWants = super.onInterceptTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) && scrollViewWants;
	}
}
