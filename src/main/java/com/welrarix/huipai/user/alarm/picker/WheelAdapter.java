package com.welrarix.huipai.user.alarm.picker;

/**
 * wheel的适配器，实现其时要封装集合数组，如数字、日期等等
 * 
 */
public interface WheelAdapter {

	/**
	 * 获取这个adapter所有项数目
	 * 
	 * @return >0表示有多少项item
	 */
	public int getItemsCount();

	/**
	 * 获取指定item，即通过索引值获取
	 * 
	 * @param index
	 * @return 不为null的字符串
	 */
	public String getItem(int index);

	/**
	 * 获取所有items中数据最长的item的长度
	 * 
	 * @return
	 */
	public int getMaximumLength();
}
