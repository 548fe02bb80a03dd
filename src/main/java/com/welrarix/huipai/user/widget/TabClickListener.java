/*
 * Callback receiving the tab view that was tapped.
 */
package com.welrarix.huipai.user.widget;

/**
 * 选项卡点击事件
 * 
 * 
 */
public interface TabClickListener {
	void onTabClick(TabItemView view);
}
