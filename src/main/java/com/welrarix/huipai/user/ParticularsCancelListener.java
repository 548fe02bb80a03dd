package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog of the points detail leaves the screen, as in the mall.
 */
final class ParticularsCancelListener implements DialogInterface.OnCancelListener {
	final ParticularsActivity activity;

	ParticularsCancelListener(ParticularsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
