package com.welrarix.huipai.user.widget;

import android.view.ViewGroup;

/**
 * Callback that is handed a ViewGroup once it is ready.
 */
public interface OnViewGroupReadyListener {
	   public void onViewReady(ViewGroup vg);
}
