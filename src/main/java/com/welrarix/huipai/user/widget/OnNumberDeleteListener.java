/*
 * Callback receiving the position of a list row to delete.
 */
package com.welrarix.huipai.user.widget;

/**
 * 删除条目回调
 * 
 * 
 */
public interface OnNumberDeleteListener {
	void onItemDelete(int position);
}
