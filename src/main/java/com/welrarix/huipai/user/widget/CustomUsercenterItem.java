package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of the user center that shows a pressed look while touched and drops the click when the
 * finger moved away (ItemTouchListener). The row itself is the view that shows the pressed
 * state.
 */
public class CustomUsercenterItem extends LinearLayout {
	/** view that shows the pressed state */
	View pressView;
	/** where the current touch went down */
	int downX;
	int downY;

	public CustomUsercenterItem(Context context) {
		super(context);
		init();
	}

	public CustomUsercenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		pressView = this;
		setClickable(true);
		setOnTouchListener(new ItemTouchListener(this));
	}
}
