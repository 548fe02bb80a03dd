/*
 * Click handler for the tab at a fixed index: it marks the tab selected, redraws the tab container
 * and moves the view pager to that index when one is attached.
 */
package com.welrarix.huipai.user.widget;

final class TabSelectListener implements TabClickListener {
	TabSelectListener(IndicatorTabBar aThis, int k) {
		tabBar=aThis;
		index=k;
		
	}
	final int index;

	final IndicatorTabBar tabBar;
	
	@Override
	public void onTabClick(TabItemView v) {
		tabBar.selectedTab = v;
		tabBar.tabContainer.postInvalidate();
		if (tabBar.viewPager != null) {
			tabBar.viewPager.setCurrentItem(index);
		}
	}
}
