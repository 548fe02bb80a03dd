/*
 * TextView that reports itself focused at all times and ignores focus losses, so TextView
 * behaviour that depends on focus, such as a marquee ellipsis, keeps running.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class BiglottoMarquee extends TextView {  
	  
    public BiglottoMarquee(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
      
    }  
    public BiglottoMarquee(Context context, AttributeSet attrs) {  
        super(context, attrs);  
   
    }  
    public BiglottoMarquee(Context context) {  
        super(context);  
 
    }  
 @Override  
 public boolean isFocused() {  
  return true;  
 }  
 /**
  * Only focus gains reach TextView; losses are dropped.
  */
 @Override  
 protected void onFocusChanged(boolean focused, int direction,  
   Rect previouslyFocusedRect) {  
  if (focused){  
   super.onFocusChanged(focused, direction, previouslyFocusedRect);  
  }  
 }  
 /**
  * Window focus losses are likewise not passed on.
  */
 @Override  
 public void onWindowFocusChanged(boolean hasWindowFocus) {  
  if(hasWindowFocus){  
   super.onWindowFocusChanged(hasWindowFocus);  
  }  
 }  
 
}
