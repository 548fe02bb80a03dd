package com.welrarix.huipai.user.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes of the system bars of an activity's screen, read once when SystemBarTint is created. The
 * two translucency flags are those SystemBarTint found; the sizes do not depend on them.
 */
final class SystemBarConfig {

	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean hasNavigationBar;
	private final boolean inPortrait;
	private final float smallestWidthDp;

	@TargetApi(19)
	SystemBarConfig(Activity activity, boolean statusTranslucent, boolean navTranslucent) {
		Resources res = activity.getResources();
		inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		smallestWidthDp = Math.min(metrics.widthPixels / metrics.density,
				metrics.heightPixels / metrics.density);
		statusBarHeight = getDimension(res, "status_bar_height");
		hasNavigationBar = hasNavBar(activity);
		navigationBarHeight = hasNavigationBar ? getDimension(res,
				inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = hasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
	}

	/**
	 * A platform dimension by name, 0 when the platform has none.
	 */
	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/**
	 * The platform's config_showNavigationBar, overridden by the qemu.hw.mainkeys property that
	 * SystemBarTint reads ("1": hardware keys, no bar; "0": a bar). Without the resource, a bar is
	 * assumed when the device has no menu key.
	 */
	private static boolean hasNavBar(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return !ViewConfiguration.get(activity).hasPermanentMenuKey();
		}
		boolean hasNav = res.getBoolean(id);
		if ("1".equals(SystemBarTint.navBarProperty)) {
			hasNav = false;
		} else if ("0".equals(SystemBarTint.navBarProperty)) {
			hasNav = true;
		}
		return hasNav;
	}

	final boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	final int getStatusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * The bar sits at the bottom on tablets (smallest width 600 dp or more) and in portrait; on
	 * phones in landscape it sits at the right.
	 */
	final boolean isNavigationAtBottom() {
		return smallestWidthDp >= 600 || inPortrait;
	}

	final int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	final int getNavigationBarWidth() {
		return navigationBarWidth;
	}
}
