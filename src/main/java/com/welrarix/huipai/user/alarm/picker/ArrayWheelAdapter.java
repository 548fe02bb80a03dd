/*
 * Adapts a fixed array for a wheel, such as the two AM/PM labels. Each item's text comes from its
 * toString.
 */
package com.welrarix.huipai.user.alarm.picker;

/**
 * 封装数组数据
 * 
 */
public final class ArrayWheelAdapter implements WheelAdapter {

	private Object[] items;
	private int labels;

	/**
	 * 构造器：数据，默认长度2
	 * 
	 * @param items
	 *            集合项目
	 */
	public ArrayWheelAdapter(Object[] items) {
		this.items = items;
		// The reported maximum length is always labels * 2, so 4, whatever the items hold.
		labels = 2;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {

		if (index >= 0 && index < items.length)
			return items[index].toString();
		// An index outside 0..length-1 gives null rather than throwing.
		return null;
	}

	@Override
	public int getMaximumLength() {
		return labels * 2;
	}

}
