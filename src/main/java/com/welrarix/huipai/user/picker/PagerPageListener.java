/*
 * Keeps PhotoPagerActivity's left and right arrows in step with the pager position while pages
 * scroll. It returns at once when pickerIn is true, because the arrow views are only looked up in
 * the other mode. The other two callbacks do nothing.
 */
package com.welrarix.huipai.user.picker;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class PagerPageListener implements OnPageChangeListener {

    final PhotoPagerActivity activity;

    PagerPageListener(PhotoPagerActivity activity) {
        this.activity = activity;
    }

    // Shows or hides the navigation arrows depending on whether the first or last page is reached.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (activity.pickerIn) {
            return;
        }
        // Example with three paths: position 0 hides left and shows right, 2 hides right and shows
        // left, and 1 shows both. With one path, position 0 hides left and leaves right as it was.
        if (0 == position) {
            activity.leftArrow.setVisibility(View.GONE);
            if (position != activity.paths.size() - 1) {
                activity.rightArrow.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else if (position == activity.paths.size() - 1) {
            activity.rightArrow.setVisibility(View.GONE);
            if (position != 0) {
                activity.leftArrow.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else {
            activity.leftArrow.setVisibility(View.VISIBLE);
            activity.rightArrow.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
