/*
 * Records the XListView header's height after a layout pass, then unregisters itself so the
 * measurement is taken once.
 */
package com.welrarix.huipai.user.widget;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	HeaderHeightListener(XListView xListView) {
		this.listView = xListView;
	}

	public final void onGlobalLayout() {
		listView.headerHeight = listView.headerView.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
