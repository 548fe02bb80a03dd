/*
 * Shows short texts in a window added directly through WindowManager, as a toast-like overlay. One
 * instance, built from the first Context given to getInstance, owns one inflated TextView. show()
 * attaches that view and posts HideTask, which calls hide() two seconds later to detach it. The
 * shown flag links the two calls: while it is true, further show() calls are ignored, so a new
 * text neither replaces the current one nor extends its time.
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

public final class ToastHelper {

	/**
	 * Never cleared, so it keeps the Context passed on the first call.
	 */
	private static ToastHelper instance;

	private final Handler handler;
	private final Runnable hideTask;


	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private TextView textView;
	private int height;

	private Context context;
	private boolean shown;

	private ToastHelper(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The Handler is bound to the looper of the thread that first calls getInstance, and
		// HideTask runs on that thread.
		handler = new Handler();
		hideTask = new HideTask(this);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textView = (TextView) inflater.inflate(R.layout.toast_view, null);
        
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.CENTER;
        
        Paint pt = new Paint();
        pt.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.toast_text_size));
        Paint.FontMetrics fontMetrics = pt.getFontMetrics();
        // Height is the text line height plus 2 px. For example, top -20.5 and descent 5.2 give
        // ceil(25.7) + 2 = 28.
        height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
	}

	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}

	public final int getHeight() {
		return height;
	}

	public final void setVerticalOffset(int offset) {
		layoutParams.x = 0;
		// With CENTER gravity, y shifts the window from the screen centre. Offset 100 and height
		// 28 give y = 86, which centres the text line on the offset. The change only takes effect
		// the next time show() adds the view.
		layoutParams.y = offset - height / 2;
	}

	public final void hide() {
		if (shown) {
			if (textView.getParent() != null) {
				try {
					windowManager.removeView(textView);
				} catch (Exception ex) {
					/* Ignore */
				}
			}
			shown = false;
		}
	}

    /**
     * Show the toast for 2 seconds.
     * @param resId The text to show. Can be formatted text.
     */
    public final void show(int resId) {
    	CharSequence text = context.getResources().getText(resId);
    	
    	if (!shown) {
    		textView.setText(text);
			shown = true;
			
			if (textView.getParent() == null) {
				try {
					windowManager.addView(textView, layoutParams);
				} catch (Exception ex) {
					/* Ignore */
				}
			}
			handler.postDelayed(hideTask, 2000L);
    	}
    }
}
