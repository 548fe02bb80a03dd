/*
 * Drives a running scroll one message at a time. Each message advances the shared scroller, moves
 * the wheel by the change since the last message, and reposts itself. Once the scroller ends,
 * message 0 finishes the scroll and any other message stops it.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheel;

	WheelScrollHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		// scrollState holds the last position that was applied. Subtracting the current one gives
		// only this step's movement, and storing currY makes the next step relative to it.
		int delta = wheel.scrollState - currY;
		wheel.scrollState = currY;
		if (delta != 0) {
			WheelView.doScroll(wheel, delta);
		}
		// The scroller is forced to finish once it reaches its final position, so the loop below
		// ends.
		if (Math.abs(currY - wheel.scroller.getFinalY()) <= 0) {
			wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			// The same what code is reposted, so the finish-or-stop choice is kept for the whole
			// scroll.
			wheel.scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.finishScrolling();
		} else {
			wheel.stopScrolling();
		}
	}
}
