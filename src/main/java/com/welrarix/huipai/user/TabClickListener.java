/*
 * Slides the tab underline to this listener's tab over 300 ms, records the tab as selected and
 * highlights it.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class TabClickListener implements View.OnClickListener {
    final InputCodeActivity activity;
    private int index;

    public TabClickListener(InputCodeActivity activity, int index) {
        this.activity = activity;
        this.index = 0;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Each tab is one third of the screen width, with the integer division done first. With a
        // width of 1080, moving from tab 0 to tab 2 slides the line from 0 to 720 pixels.
        Animation previousTabAnimation = new TranslateAnimation(
                this.activity.displayMetrics.widthPixels / 3 * this.activity.selectedIndex,
                this.activity.displayMetrics.widthPixels / 3 * this.index, 0.0F, 0.0F);

        // selectedIndex is updated only after the animation has read the old value as its start
        // point.
        this.activity.selectedIndex = this.index;

        // setFillAfter keeps the line at its end position once the animation finishes.
        previousTabAnimation.setFillAfter(true);
        previousTabAnimation.setDuration(300L);

        this.activity.clickLine.startAnimation(previousTabAnimation);

        this.activity.highlightIndex(this.index);
    }
}
