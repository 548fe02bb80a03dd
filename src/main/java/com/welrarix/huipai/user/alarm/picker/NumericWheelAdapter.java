/*
 * Supplies the whole numbers from minValue to maxValue, both included, as wheel items. It can
 * format them with a String.format pattern. The dialog uses it for years, months, days, hours and
 * minutes.
 */
package com.welrarix.huipai.user.alarm.picker;

/**
 * 封装数据，格式化 包含：Min~Max之间的数字
 */
public final class NumericWheelAdapter implements WheelAdapter {

	private int maxValue;
	private int minValue;
	private String format;

	/**
	 * 默认的长度为0-9
	 */
	public NumericWheelAdapter() {
		this(0, 9);
	}

	/**
	 * 构造器
	 * 
	 * @param minValue
	 *            最小的值
	 * @param maxValue
	 *            最大的值
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * 构造器
	 * 
	 * @param minValue
	 *            最小的值
	 * @param maxValue
	 *            最大的值
	 * @param format
	 *            格式化字符串
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: 1..12 gives 12 items and 0..59 gives 60.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// The index is an offset from minValue. For (1, 31, "%02d"), index 4 gives "05".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		// An out-of-range index gives null.
		return null;
	}

	@Override
	public int getMaximumLength() {
		// 最大字符数
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		// 是否有-号
		if (minValue < 0)
			maxLen++;
		return maxLen;
	}

}
