/*
 * When the lotto screen's dialog is cancelled, for example with the back key, the whole screen
 * finishes rather than staying open.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class BigLottoCancelListener implements DialogInterface.OnCancelListener {
	final BigLottoActivity activity;
	BigLottoCancelListener(BigLottoActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
