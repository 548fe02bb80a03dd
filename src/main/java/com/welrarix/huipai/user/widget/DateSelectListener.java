package com.welrarix.huipai.user.widget;

/**
 * month is passed starting at 1. hour is the time picker's hour of day.
 */
public interface DateSelectListener {

	/**
	 * 通过下面的接口方法，将设置中相关的信息传递给实现该接口的实例
	 * @param year　传递的年
	 * @param month　传递的月
	 * @param day　传递的日
	 * @param hour　传递的时
	 * @param minute　传递的分
	 * @param period　AM或PM
	 * @param hour12　12小时制的小时
	 */
	public abstract void onDateTimeSet(int year, int month, int day, int hour, int minute, String period, int hour12);

	/**
	 * 通过该接口将，取消等一系列操作告知实现该接口的实例
	 */
	public void onCancel();
}
