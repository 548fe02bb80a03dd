/*
 * Finishes the disclaimer activity whenever the dialog it is attached to is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class DisclaimerCancelListener implements
		DialogInterface.OnCancelListener {
	final DisclaimerActivity activity;

	DisclaimerCancelListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
