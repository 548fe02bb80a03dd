/*
 * Container row that, on each draw, recolors the tab labels and paints the indicator under the
 * selected tab, reading all of its state from the owning IndicatorTabBar.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.R;

import java.util.Iterator;

/**
 * 指示条绘制容器
 * 
 * 
 */
final class IndicatorDrawLayout extends LinearLayout {

	final IndicatorTabBar tabBar;
	public IndicatorDrawLayout(IndicatorTabBar parameter1, Context parameter2) {
		super(parameter2, null);
		tabBar = parameter1;
		// Without this call a LinearLayout skips onDraw, and the indicator would never appear.
		setWillNotDraw(false);
	}
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		tabBar.indicatorPaint.setColor(tabBar.indicatorColor);

		if (tabBar.selectedTab != null) {
			Iterator<TabItemView> iterator = tabBar.tabs.iterator();
			while (iterator.hasNext()) {
				TabItemView view = iterator.next();
				view.setTextColor(tabBar.normalTextColor);
			}
			tabBar.selectedTab.setTextColor(tabBar.selectedTextColor);

			// The indicator covers the bottom strip under the selected tab. With position 2, tab
			// width 100 and divider width 2, left is 2*(100+2)=204, and right is 204 plus the
			// tab's measured width.
			Rect rect4 = tabBar.indicatorRect;
			rect4.left = tabBar.selectedTab.getPosition()
					* (tabBar.selectedTab.getTabWidth() + getResources()
							.getDimensionPixelSize(R.dimen.tab_middle_line_width));
			Rect rect3 = tabBar.indicatorRect;
			int newValue = getHeight() - tabBar.indicatorHeight;
			rect3.top = newValue;
			Rect rect2 = tabBar.indicatorRect;
			rect2.right = tabBar.indicatorRect.left
					+ tabBar.selectedTab.getWidth();
			Rect rect1 = tabBar.indicatorRect;
			rect1.bottom = getHeight();
			canvas.drawRect(tabBar.indicatorRect, tabBar.indicatorPaint);
		}
	}
}
