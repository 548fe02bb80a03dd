package com.welrarix.huipai.user.tools;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current screen.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	/**
	 * Rounds to the nearest pixel, for example 10 dp at density 1.5 gives 15.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
