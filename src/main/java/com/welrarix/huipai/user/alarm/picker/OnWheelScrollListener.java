package com.welrarix.huipai.user.alarm.picker;

/**
 * Called when a wheel starts scrolling and when it stops.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 滚动结束回调
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
