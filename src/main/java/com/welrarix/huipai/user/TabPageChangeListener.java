/*
 * Restyles the detail and source tabs whenever a page of a two-page pager is selected. The
 * selected tab shows its underline, uses the new_window_bg text color and gets its pressed icon.
 * The other tab hides its line, uses the product_source color and gets its normal icon. Selecting
 * page 1 also calls fetchSource every time. The scroll callbacks do nothing.
 */
package com.welrarix.huipai.user;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ServiceActivity activity;

    TabPageChangeListener(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // Only positions 0 and 1 are handled; any other position leaves both tabs as they were.
        switch (arg0) {
            case 0 : {
                activity.detailLine.setVisibility(View.VISIBLE);
                activity.sourceLine.setVisibility(View.GONE);
                activity.detailTab.setTextColor(activity.resources.getColor(R.color.new_window_bg));
                activity.sourceTab.setTextColor(activity.resources.getColor(R.color.product_source));
                Drawable selectedLeftIcon = activity.getResources().getDrawable(
                        R.drawable.product_detail_icon_press);
                // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
                // minimum width and height.
                selectedLeftIcon.setBounds(0, 0, selectedLeftIcon.getMinimumWidth(),
                        selectedLeftIcon.getMinimumHeight());
                activity.detailTab.setCompoundDrawables(selectedLeftIcon, null, null, null);
                Drawable unselectedRightIcon = activity.getResources().getDrawable(
                        R.drawable.product_source_icon__normal);
                // The source icon is given the detail icon's minimum size, so both tab icons are
                // drawn at the same size.
                unselectedRightIcon.setBounds(0, 0, selectedLeftIcon.getMinimumWidth(),
                        selectedLeftIcon.getMinimumHeight());
                activity.sourceTab.setCompoundDrawables(unselectedRightIcon, null, null, null);
            }
                break;
            case 1 : {
                // fetchSource runs before the restyling, and it runs on every switch to page 1,
                // not only the first.
                activity.fetchSource();
                activity.detailLine.setVisibility(View.GONE);
                activity.sourceLine.setVisibility(View.VISIBLE);
                activity.detailTab.setTextColor(activity.resources.getColor(R.color.product_source));
                activity.sourceTab.setTextColor(activity.resources.getColor(R.color.new_window_bg));
                Drawable unselectedLeftIcon = activity.getResources().getDrawable(
                        R.drawable.product_detail_icon__normal);
                unselectedLeftIcon.setBounds(0, 0, unselectedLeftIcon.getMinimumWidth(),
                        unselectedLeftIcon.getMinimumHeight());
                activity.detailTab.setCompoundDrawables(unselectedLeftIcon, null, null, null);
                Drawable selectedRightIcon = activity.getResources().getDrawable(
                        R.drawable.product_source_icon_press);
                // As on page 0, the second icon takes the first icon's size.
                selectedRightIcon.setBounds(0, 0, unselectedLeftIcon.getMinimumWidth(),
                        unselectedLeftIcon.getMinimumHeight());
                activity.sourceTab.setCompoundDrawables(selectedRightIcon, null, null, null);

            }
                break;
        }

    }
}
