/*
 * Turns touch gestures into wheel motion. Drags move the wheel by their pixel distance. Flings
 * start the shared scroller from the wheel's absolute position. Taps above or below the centre
 * band step one item. The scroller, scrollState and the scroll messages are shared with WheelView
 * and WheelScrollHandler.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheelview) {
		wheel = wheelview;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		// The gesture is claimed only while looping is set; then any running fling is stopped and
		// pending scroll messages are dropped first.
		if (wheel.looping) {
			wheel.scroller.forceFinished(true);
			wheel.cancelScrollMessages();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		// scrollState is the absolute pixel position. For example, item 5 with 40-pixel items and
		// offset 10 gives 210. WheelScrollHandler measures each step from this value.
		wheel.scrollState = wheel.currentItem * wheel.getItemHeight()
				+ wheel.scrollingOffset;
		int maxY;
		int minY;
		if (wheel.cyclic) {
			// A cyclic wheel gets an almost unbounded range, so the fling never stops at an edge.
			maxY = 0x7fffffff;
			minY = -maxY;
		} else {
			int count = wheel.adapter.getItemsCount();
			// A non-cyclic wheel is bounded from 0 to count * itemHeight pixels.
			maxY = count * wheel.getItemHeight();
			minY = 0;
		}
		// The vertical velocity is negated and halved, so the fling travels half as far.
		wheel.scroller.fling(0, wheel.scrollState, 0, (int) (-velocityY) / 2, 0, 0,
				minY, maxY);
		WheelView.startScrolling(wheel);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		WheelView.startScrolling(wheel);
		// Each drag step is passed on with its sign reversed.
		WheelView.doScroll(wheel, (int) (-distanceY));
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// With a 200-pixel wheel and 40-pixel items, a tap below y = 120 moves to the next item
		// and one above y = 80 to the previous; a tap in the centre band is consumed with no
		// change.
		if (event.getY() > (wheel.getHeight() + wheel.getItemHeight()) / 2) {
			wheel.setCurrentItem(1 + wheel.currentItem);
			return true;
		}
		if (event.getY() < (wheel.getHeight() - wheel.getItemHeight()) / 2) {
			wheel.setCurrentItem(wheel.currentItem - 1);
			return true;
		} else {
			return true;
		}
	}
}
