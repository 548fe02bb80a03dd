/*
 * Touch listener for CityAdapter's section headers that consumes every touch by returning true, so
 * touches on a header go no further.
 */
package com.welrarix.huipai.user.adapter;

import android.view.MotionEvent;
import android.view.View;

final class CancelTouchListener implements View.OnTouchListener {
    final CityAdapter adapter;

    CancelTouchListener(CityAdapter adapter) {
    	super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
