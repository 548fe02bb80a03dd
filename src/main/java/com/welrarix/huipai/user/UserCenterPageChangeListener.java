/*
 * Pager listener that keeps UserCenter's page indicator in step with the pager by passing each
 * selected index to pageControl. Scroll callbacks do nothing.
 */
package com.welrarix.huipai.user;

import android.support.v4.view.ViewPager;

final class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserCenter center;

    UserCenterPageChangeListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onPageSelected(int index) {
        center.pageControl.setCurrentPage(index);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
