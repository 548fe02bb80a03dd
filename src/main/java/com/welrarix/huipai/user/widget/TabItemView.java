/*
 * Centered, transparent-background text tab of an IndicatorTabBar. It stores its index and width
 * for the indicator layout and reports taps to a TabClickListener.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 单个选项卡
 * 
 * 
 */
final class TabItemView extends TextView {

	final IndicatorTabBar tabBar;
	private TabClickListener listener;
	private int position;
	private int tabWidth;
	public TabItemView(IndicatorTabBar parameter1, Context parameter2) {
		super(parameter2, null, 0);
		tabBar = parameter1;
		setGravity(Gravity.CENTER);
		setBackgroundColor(0);
	}
	public final int getPosition() {
		return position;
	}

	public final void setPosition(int parameter) {
		position = parameter;
	}

	public final void setListener(TabClickListener clickListener) {
		listener = clickListener;
	}

	public final int getTabWidth() {
		return tabWidth;
	}

	public final void setTabWidth(int parameter) {
		tabWidth = parameter;
	}

	public final void notifyTabClick() {
		if (listener != null)
			listener.onTabClick(this);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent parameter) {
		// Every touch is consumed, so this view receives the rest of the gesture. The click fires
		// on ACTION_UP even if the finger lifted outside the tab.
		switch (parameter.getAction()) {
		case MotionEvent.ACTION_UP:
			notifyTabClick();
			break;

		default:
			break;
		}
		return true;
	}

}
