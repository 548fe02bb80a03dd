/*
 * Swaps two address panels around an animation. When it starts, shownView appears and the list is
 * re-enabled; when it ends, hiddenView is removed from layout and the activity's onSearch runs.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

final class AddressPanelSwapListener implements Animation.AnimationListener {
	final AddressActivity activity;
	final View shownView;
	final View hiddenView;
	final ListView listView;

	/**
	 * Note the argument order: the view to hide comes before the view to show.
	 */
	AddressPanelSwapListener(AddressActivity activity, View hiddenView,
			View shownView, ListView listview) {
		this.activity = activity;
		this.shownView = shownView;
		this.hiddenView = hiddenView;
		this.listView = listview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.hiddenView.setVisibility(View.GONE);
		activity.onSearch();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.shownView.setVisibility(View.VISIBLE);
		listView.setEnabled(true);
	}
}
