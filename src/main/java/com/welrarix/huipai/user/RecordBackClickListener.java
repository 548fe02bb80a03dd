/*
 * Closes the record screen when its back control is clicked by finishing the activity.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class RecordBackClickListener implements android.view.View.OnClickListener {
	RecordBackClickListener(RecordActivity acty) {
		activity = acty;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	final RecordActivity activity;

}
