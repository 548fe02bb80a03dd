/*
 * Click handler that behaves like the back key by calling the base activity's onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class BaseBackListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseBackListener(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
