package com.welrarix.huipai.user.widget;

/**
 * 删除条目回调
 * 
 * 
 */
public interface OnItemDeleteListener2 {
	/**
	 * position is the list index of the row whose delete button was clicked.
	 */
	void onItemDelete(int position);
}
