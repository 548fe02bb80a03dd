/*
 * Decides for FillperScrollView whether a scroll gesture is vertical, keeping the answer in its
 * intercepting flag.
 */
package com.welrarix.huipai.user.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** 滚动时手势检测监听器 */
final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	ScrollGestureListener(FillperScrollView aFillperScrollView) {
		scrollView = aFillperScrollView;
	}

	final FillperScrollView scrollView;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (scrollView.intercepting) {
			// 当一次滑动方向确定后就不在检查了
			scrollView.intercepting = Math.abs(distanceY) >= Math.abs(distanceX) ? true : false;
		}
		// 返回是否为纵向滚动
		return scrollView.intercepting;
	}

}
