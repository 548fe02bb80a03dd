/*
 * Wraps whichever scroller the platform supports. Below API level 9 it creates a Scroller and sets
 * useLegacyScroller; otherwise it creates an OverScroller. Callers check that flag to choose which
 * of the two fields is set.
 */
package com.welrarix.huipai.user.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

@TargetApi(9)
final class FlingScroller {

	boolean useLegacyScroller;
    OverScroller overScroller;
    Scroller scroller;
    final TouchImageView view;

    public FlingScroller(TouchImageView touchImageView, Context context) {
    	this.view = touchImageView;
        if (Build.VERSION.SDK_INT < 9) {
            this.useLegacyScroller = true;
            this.scroller = new Scroller(context);
            return;
        }
        this.useLegacyScroller = false;
        this.overScroller = new OverScroller(context);
    }
}
