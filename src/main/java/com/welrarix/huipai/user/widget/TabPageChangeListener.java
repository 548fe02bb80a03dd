package com.welrarix.huipai.user.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.welrarix.huipai.user.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final IndicatorTabBar tabBar;

	TabPageChangeListener(IndicatorTabBar aThis) {
		tabBar=aThis;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tabBar.select(position);
		// From the middle tab onward, the bar scrolls by one tab width and its middle line per
		// page, e.g. 6 tabs 100 wide with 1 px lines at page 4 scroll to 101. Earlier pages leave
		// the scroll as it was.
		if (position >= (tabBar.tabCount / 2)) {
			Log.i("test", "before getScrollX()=" + tabBar.getScrollX());
			int lineWidth = tabBar.getResources().getDimensionPixelSize(R.dimen.tab_middle_line_width);
			tabBar.smoothScrollTo((position - (tabBar.tabCount / 2)) * (tabBar.tabWidth + lineWidth), 0);
			Log.i("test", "after getScrollX()=" + tabBar.getScrollX());

		}
	}
}
