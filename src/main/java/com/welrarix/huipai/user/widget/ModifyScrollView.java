/*
 * A ScrollView that, at the top or bottom of its range, drags its first child by half the finger
 * movement and animates it back on release. originalRect keeps the child's rest position for that
 * return animation.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ModifyScrollView extends ScrollView implements View.OnTouchListener { 
	
	/**
	 * Static, so every instance shares one value; both touch methods read and write it.
	 */
	private static float lastTouchY;
	View child;
	Rect originalRect = new Rect();
	boolean enabled = true;

	public ModifyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModifyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			child = getChildAt(0);
			child.setOnTouchListener(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Takes over only after the finger moves more than 20 pixels from the last recorded Y,
			// so taps and small moves still reach the child.
			if ((Math.abs(ev.getY() - lastTouchY)) > 20) {
				return true;
			}
			break;

		}
		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		if(child == null) {
			return super.onTouchEvent(ev);
		}
		
		boolean hidePanel = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float Y = 0;
			// lastTouchY is 0 after ACTION_UP, so the first move after that uses a delta of 0
			// instead of jumping.
			if (lastTouchY == 0) {
				Y = ev.getY();
			} else {
				Y = lastTouchY;
			}
			
			float currentY = ev.getY();
			int deltaY = (int) (Y - currentY);
		
			lastTouchY = currentY;
			
			int childMeasuredHeight = child.getMeasuredHeight();
			int parentHeight = getHeight();
			// Example: a child 1500 tall in a 1000-tall view gives 500, the scrollY at the bottom.
			// A child shorter than the view gives a negative value, so only the top edge can
			// match.
			int maxScrollViewScrollHeight = childMeasuredHeight - parentHeight;
			
			// 滚动到顶端或底端时改为移动子视图
			int scrollY = getScrollY();
			if ((scrollY == 0) || (scrollY == maxScrollViewScrollHeight)) {
				hidePanel = true;
			}
			
			if (hidePanel) {				
				if(originalRect.isEmpty()) {					
					originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				}
				
				// 按移动距离的一半偏移子视图
				child.layout(child.getLeft(), child.getTop()-deltaY/2, child.getRight(), child.getBottom()-deltaY/2);

			}			
			
			if(!hidePanel) {
				super.onTouchEvent(ev);
			}
			break;

		case MotionEvent.ACTION_UP:
			lastTouchY = 0;
			
			if (!originalRect.isEmpty()) {
				// 重置位置
				TranslateAnimation ta = new TranslateAnimation(0, 0, 0, originalRect.top-child.getTop());
				ta.setDuration(200);
				ta.setAnimationListener(new ScrollAnimationListener(this));
				child.startAnimation(ta);
			}
			
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			super.onTouchEvent(ev);
			break;
		}
		
		return super.onTouchEvent(ev);
	}
}
