package com.welrarix.huipai.user.alarm.picker;

/**
 * wheel监听事件，当年、月、日、时、分中的滚轮滑动时触发这个事件
 * 
 */
public interface OnWheelChangedListener {

	/**
	 * 滚轮滚动时的回调
	 * 
	 * @param oldValue
	 *            滚动前的状态
	 * @param newValue
	 *            滚动后的状态
	 */
	public void onChanged(int oldValue, int newValue);
}
