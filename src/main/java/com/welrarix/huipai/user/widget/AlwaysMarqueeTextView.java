/*
 * A TextView that always reports itself as focused.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 总是允许自动滚动的TextView
 *
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

     /**
      * Always returning true lets a marquee-ellipsized TextView keep scrolling even when it has no
      * real focus.
      */
     @Override 
     public boolean isFocused() {
        return true;
        } 
}
