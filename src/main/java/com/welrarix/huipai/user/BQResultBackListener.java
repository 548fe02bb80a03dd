/*
 * Click handler that acts like the back key on the result screen by calling its onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class BQResultBackListener implements View.OnClickListener {

	final BQResultActivity activity;
	BQResultBackListener(BQResultActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
