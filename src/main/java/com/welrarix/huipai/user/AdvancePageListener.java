/*
 * Keeps pager indicator frames in step with the current page and shows the finish button on one
 * page. On each page change it inflates an image into the indicator frame next to the new page, in
 * the direction of travel, and empties the frame on the other side of the old page. Afterwards the
 * finish button is visible only when the pager reports page 3.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class AdvancePageListener implements OnPageChangedListener {
    final AdvanceActivity activity;

    private AdvancePageListener(AdvanceActivity advanceActivity) {
        this.activity = advanceActivity;
    }

    AdvancePageListener(AdvanceActivity advanceActivity, byte b) {
        this(advanceActivity);
    }

    @Override
    public final void onPageChanged(int oldPage, int newPage) {
        // Moving forward fills the frame after newPage unless newPage is the last page, and clears
        // the frame before oldPage unless oldPage is 0. For example, going from page 1 to page 2
        // with five pages puts imageIds[3] in frame 3 and clears frame 0.
        if (newPage > oldPage) {
            if (newPage != this.activity.pager.getPageCount() - 1) {
                ImageView imageView = (ImageView) this.activity.inflater.inflate(R.layout.image, null);
                imageView.setImageResource(this.activity.imageIds[newPage + 1]);
                ((FrameLayout) this.activity.pager.getIndicatorLayout().getChildAt(newPage + 1)).addView(imageView);
            }
            if (oldPage != 0) {
                ((FrameLayout) this.activity.pager.getIndicatorLayout().getChildAt(oldPage - 1)).removeAllViews();
            }
        } else {
            // Moving back mirrors this: it fills frame newPage-1 unless newPage is 0, and clears
            // frame oldPage+1 unless oldPage was the last page.
            if (newPage != 0) {
                ImageView imageView = (ImageView) this.activity.inflater.inflate(R.layout.image, null);
                imageView.setImageResource(this.activity.imageIds[newPage - 1]);
                ((FrameLayout) this.activity.pager.getIndicatorLayout().getChildAt(newPage - 1)).addView(imageView);
            }
            if (oldPage != this.activity.pager.getPageCount() - 1) {
                ((FrameLayout) this.activity.pager.getIndicatorLayout().getChildAt(oldPage + 1)).removeAllViews();
            }
        }
        // Reads the pager's current page rather than newPage.
        if (this.activity.pager.getCurrentPage() == 3) {
            this.activity.finishButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.finishButton.setVisibility(View.GONE);
        }
    }
}
