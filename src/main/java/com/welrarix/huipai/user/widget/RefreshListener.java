/*
 * Single-method callback asking the implementer to refresh its content.
 */
package com.welrarix.huipai.user.widget;

/**
 * 刷新
 * 
 * 
 */
public interface RefreshListener {
	void onRefresh();
}
