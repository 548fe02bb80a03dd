/*
 * Adds coloured overlay views behind a translucent status bar and navigation bar. On API 19 and
 * later, the constructor reads the translucency settings from the activity theme and window flags
 * and passes them to SystemBarConfig for bar sizes and placement. It then adds one hidden overlay
 * per translucent bar to the decor view. show() reveals the status overlay, and applyBackground()
 * swaps its colour for a drawable. A static block reads one system property through reflection
 * when the class loads.
 */
package com.welrarix.huipai.user.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welrarix.huipai.user.R;

import java.lang.reflect.Method;

/**
 * 设置透明状态栏及导航条
 *
 */
public final class SystemBarTint {

	/**
	 * Holds bar sizes and placement, built from the activity and both translucency flags as they
	 * were read before the nav-bar check below.
	 */
	private final SystemBarConfig config;
	private boolean statusTranslucent;
	private boolean navTranslucent;
	private View statusBarView;
	private View navBarView;
	private boolean shown;
	
	/**
	 * Below API 19 both flags stay false, so no overlay views are created and show() and
	 * applyBackground() change nothing visible.
	 */
	@TargetApi(19)
	public SystemBarTint(Activity activity) {		
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		if (Build.VERSION.SDK_INT >= 19) {
			// Index 0 of the TypedArray is windowTranslucentStatus, following the order of this
			// array; only that index is read, and the navigation value comes from the window flags
			// below.
			TypedArray a = activity.obtainStyledAttributes(new int[]{
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation
			});
			try {
				statusTranslucent = a.getBoolean(0, false);
			} finally {
				// recycle sits in finally so the TypedArray is returned even if reading it throws.
				a.recycle();
			}

			WindowManager.LayoutParams winParams = win.getAttributes();
			// Window flags can only switch a flag on, so either the theme attribute or the window
			// flag is enough to make the status bar count as translucent.
			if ((winParams.flags & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) != 0) {
				statusTranslucent = true;
			}
			if ((winParams.flags & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)) != 0) {
				navTranslucent = true;
			}
		}

		config = new SystemBarConfig(activity, statusTranslucent, navTranslucent);

		// no nav bar so set translucent to false
		if (!config.hasNavigationBar()) {
			navTranslucent = false;
		}

		if (statusTranslucent) {
			// add status bar view
			statusBarView = new View(activity);
			// Full width and exactly the status bar height taken from config.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					config.getStatusBarHeight());
			params.gravity = Gravity.TOP;
			if (navTranslucent && !config.isNavigationAtBottom()) {
				// leave room for the nav bar at right
				params.rightMargin = config.getNavigationBarWidth();
			}
			statusBarView.setLayoutParams(params);
			// ARGB colour with alpha 0x99 (153 of 255) over black, giving a partly transparent
			// dark band.
			statusBarView.setBackgroundColor(0x99000000);
			// Stays hidden until show() is called.
			statusBarView.setVisibility(View.GONE);
			decorViewGroup.addView(statusBarView);
		}

		if (navTranslucent) {
			// add nav bar view at bottom or right
			navBarView = new View(activity);
			FrameLayout.LayoutParams params;
			// At the bottom the overlay spans the full width at the bar's height; at the right it
			// spans the full height at the bar's width.
			if (config.isNavigationAtBottom()) {
				// nav bar at bottom
				params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						config.getNavigationBarHeight());
				params.gravity = Gravity.BOTTOM;
			} else {
				// nav bar at right
				params = new FrameLayout.LayoutParams(
						config.getNavigationBarWidth(),
						FrameLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.RIGHT;
			}
			navBarView.setLayoutParams(params);
			navBarView.setBackgroundColor(0x99000000);
			navBarView.setVisibility(View.GONE);
			decorViewGroup.addView(navBarView);
		}
	}	
	
	/**
	 * statusBarView is created only when statusTranslucent is true, so the guard keeps this from
	 * touching a null view; the navigation overlay is not changed here.
	 */
	public final void show() {
		shown = true;
		if (statusTranslucent) {
			statusBarView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Swaps the dark colour for the status_bg drawable, under the same guard as show().
	 */
	public final void applyBackground() {
		// 透明状态栏
		if (statusTranslucent) {
			statusBarView.setBackgroundResource(R.drawable.status_bg);
		}
	}
	
    /**
     * Set once, when the class loads, from the hidden android.os.SystemProperties.get called
     * through reflection with key qemu.hw.mainkeys; any Throwable, or an API level below KitKat,
     * leaves it null.
     */
    static String navBarProperty;
    static {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            navBarProperty = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            navBarProperty = null;
        }
    	}
    }
}
