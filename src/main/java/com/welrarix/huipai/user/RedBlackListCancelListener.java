/*
 * Finishes RedAndBackActivity whenever the dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class RedBlackListCancelListener implements android.content.DialogInterface.OnCancelListener {

	RedBlackListCancelListener(RedAndBackActivity acty) {
		activity = acty;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		activity.finish();
	}

	final RedAndBackActivity activity;

}
