/*
 * Shows one centered TextView as an overlay window through WindowManager and hides it again on a
 * timer or on request. The static get builds a single shared instance on its first call, and every
 * later call reuses that instance and the context it was given first. show adds the view and posts
 * the hide runnable, which runs cancel to remove the view. The isShow flag links the two: it is
 * set by show and cleared by cancel. setOffset moves the window away from the center, adjusted by
 * the font height computed at construction.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

/** Class that will show toast popup messages. */
public class ViewfinderToast {

  private WindowManager wdm;
  private WindowManager.LayoutParams params;
  private Context mContext;
  private final Handler handler; //用以定时隐藏toast
  private final Runnable hide; //显示完成后调用此hide来取消显示
  private int fontHeight;
  /**
   * Shared instance returned by get; it is created once with whichever context arrives first.
   */
  private static ViewfinderToast toast;
  /**
   * True from show until cancel; while it is true, show returns without doing anything.
   */
  private boolean isShow;
  private TextView mView;

  private ViewfinderToast(Context context) {
	mContext = context;
	wdm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    // Built without a Looper argument, so it uses the constructing thread's looper, and hide runs
    // on that thread.
    handler = new Handler();
    hide = new Runnable() {
      @Override
      public void run() {
        cancel();
      }
    };
    LayoutInflater lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mView = (TextView)lf.inflate(R.layout.toast_view, null);
    /**
     *需要注意的点如下:
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 不设置这个flag的话,home页的划屏会有问题
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 设置这个flag的话,touch事件会传递到下层视图进行处理
     */
    params = new WindowManager.LayoutParams();
	params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	params.width = WindowManager.LayoutParams.WRAP_CONTENT;
	params.format = PixelFormat.TRANSLUCENT;
	params.windowAnimations = android.R.style.Animation_Toast;
	params.type = WindowManager.LayoutParams.TYPE_TOAST;
	params.setTitle("Toast");
	params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	params.gravity = Gravity.CENTER;
    Paint p = new Paint();
    p.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.toast_text_size));
    Paint.FontMetrics fm = p.getFontMetrics();
    // Text line height plus 2 px, e.g. top -30.5 and descent 7.2 give ceil(37.7) + 2 = 40.
    fontHeight = (int)Math.ceil(fm.descent - fm.top) + 2;
  }

  public int getFontHeight() {
    return fontHeight;
  }

  public static ViewfinderToast get(Context context) {
	  if(toast == null){
		  toast = new ViewfinderToast(context);
	  }
	return toast;
  }
  
  /**
   * 设置偏移量
   */
  public void setOffset(int left, int top) {
	params.x = left;
    // With Gravity.CENTER, x and y are offsets from the center; y is raised by half the font
    // height, e.g. top 200 and fontHeight 40 give y 180.
    params.y = top - fontHeight/2;
  }
  
  /** Show the view for the specified duration. */
  public void show(int resourceId, long duration) {
	show(mContext.getResources().getText(resourceId), duration);
  }

  /** Show the view for the specified duration. */
  public void show(CharSequence text, long duration) {
	  // A second show while one is visible is dropped, so the text is not replaced and no new
	  // timer starts.
	  if(isShow){
		  return ;
	  }
	  mView.setText(text);
      isShow = true;
      // Adding only when the view has no parent keeps it from being added to the window manager
      // twice.
      if (mView.getParent() == null) {
    	  try {
    		  wdm.addView(mView, params);
		 } catch (Exception e) {
		 }
      }
      // Set the timer to hide the popup
      if (duration > 0) {
        handler.postDelayed(hide, duration);
      }
  }
  
  public TextView getView(){
	  
	  return mView;
  }
  
  public boolean isShow(){
	  
	  return isShow;
  }

  /** Explicitly hide the window. */
  public void cancel() {
	// Does nothing when nothing is shown, so repeated calls are harmless.
	if (isShow) {
		if (mView.getParent() != null) {
			try {
				wdm.removeView(mView);
			} catch (Exception e) {
			}
		}
		isShow = false;
	}
  }
}
