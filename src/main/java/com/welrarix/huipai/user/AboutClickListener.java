/*
 * Forwards a click on whichever view it is set on to the about screen's handleClick.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.handleClick();
	}
}
