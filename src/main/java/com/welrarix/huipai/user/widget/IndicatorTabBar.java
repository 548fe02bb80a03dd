package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling tab strip with an indicator under the selected tab (CertificateActivity).
 * tabCount tabs share the visible width; the tabs are TabItemViews inside an IndicatorDrawLayout,
 * which paints the indicator. Tabs and the attached ViewPager follow each other: a tap selects
 * the page (TabSelectListener), a page change selects the tab (TabPageChangeListener).
 */
public class IndicatorTabBar extends HorizontalScrollView {

	final Paint indicatorPaint = new Paint();
	final Rect indicatorRect = new Rect();
	final List<TabItemView> tabs = new ArrayList<TabItemView>();
	IndicatorDrawLayout tabContainer;
	TabItemView selectedTab;
	ViewPager viewPager;
	int indicatorColor;
	int normalTextColor;
	int selectedTextColor;
	int indicatorHeight;
	/** tabs visible at once */
	int tabCount = 3;
	int tabWidth;

	public IndicatorTabBar(Context context) {
		super(context);
		init(context);
	}

	public IndicatorTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IndicatorTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorColor = getResources().getColor(R.color.title_blue);
		selectedTextColor = indicatorColor;
		normalTextColor = getResources().getColor(R.color.black);
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		tabContainer = new IndicatorDrawLayout(this, context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer, new HorizontalScrollView.LayoutParams(
				HorizontalScrollView.LayoutParams.WRAP_CONTENT,
				HorizontalScrollView.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Number of tabs that share the visible width (at least 1).
	 */
	public void setTabCount(int count) {
		tabCount = count < 1 ? 1 : count;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		}
	}

	/**
	 * Builds one tab per title; the first one is selected.
	 */
	public void setTitles(List titles) {
		tabContainer.removeAllViews();
		tabs.clear();
		selectedTab = null;
		if (titles == null) {
			return;
		}
		int lineWidth = getResources().getDimensionPixelSize(R.dimen.tab_middle_line_width);
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		tabWidth = (width - lineWidth * (tabCount - 1)) / tabCount;
		for (int i = 0; i < titles.size(); i++) {
			TabItemView tab = new TabItemView(this, getContext());
			tab.setText(String.valueOf(titles.get(i)));
			tab.setPosition(i);
			tab.setTabWidth(tabWidth);
			tab.setTextColor(normalTextColor);
			tab.setListener(new TabSelectListener(this, i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			if (i > 0) {
				// the gap between tabs shows as the middle line
				params.leftMargin = lineWidth;
			}
			tabContainer.addView(tab, params);
			tabs.add(tab);
		}
		if (!tabs.isEmpty()) {
			selectedTab = tabs.get(0);
		}
		tabContainer.postInvalidate();
	}

	/**
	 * Marks the tab at the position as selected and redraws the indicator.
	 */
	public void select(int position) {
		if (position < 0 || position >= tabs.size()) {
			return;
		}
		selectedTab = tabs.get(position);
		tabContainer.postInvalidate();
	}

	/**
	 * Selects the tab and scrolls the strip the way a page change does.
	 */
	public void selectTab(int position) {
		select(position);
		if (position >= tabCount / 2) {
			int lineWidth = getResources().getDimensionPixelSize(R.dimen.tab_middle_line_width);
			smoothScrollTo((position - tabCount / 2) * (tabWidth + lineWidth), 0);
		}
	}
}
