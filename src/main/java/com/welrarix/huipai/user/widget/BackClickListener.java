/*
 * Forwards a click to the back-press handling of the activity that hosts the given
 * URLProveFragment.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final URLProveFragment fragment;

	BackClickListener(URLProveFragment urlProveFragment) {
		this.fragment = urlProveFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
