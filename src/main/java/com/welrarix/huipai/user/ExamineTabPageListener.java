/*
 * Slides the underline under the newly selected tab of the two-page examine pager. The page is
 * recorded in currentIndex, which decides where the next slide starts.
 */
package com.welrarix.huipai.user;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class ExamineTabPageListener implements OnPageChangeListener {

    final ExamineActivity activity;

    ExamineTabPageListener(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                if (this.activity.currentIndex == 1) {
                    // Going from page 1 to page 0 slides the line from x = lineWidth back to 0.
                    animation = new TranslateAnimation((float) this.activity.lineWidth, (float) 0, 0.0f, 0.0f);
                    this.activity.contactTab.setTextColor(this.activity.getResources().getColor(R.color.new_window_bg));
                }
                this.activity.callTab.setTextColor(this.activity.getResources().getColor(R.color.new_window_bg));
                break;
            case 1:
                if (this.activity.currentIndex == 0) {
                    // Going from page 0 to page 1 slides the line from lineOffset to lineWidth,
                    // e.g. with lineOffset 0 and lineWidth 240 it moves 240 pixels right.
                    animation = new TranslateAnimation((float) this.activity.lineOffset, (float) this.activity.lineWidth, 0.0f,
                            0.0f);
                    this.activity.callTab.setTextColor(this.activity.getResources().getColor(R.color.new_window_bg));
                }
                this.activity.contactTab.setTextColor(this.activity.getResources().getColor(R.color.new_window_bg));
                break;
        }
        this.activity.currentIndex = position;
        // Fill-after keeps the line at its end position after the 300 ms slide, instead of
        // snapping back to its layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        this.activity.bottomLine.startAnimation(animation);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
