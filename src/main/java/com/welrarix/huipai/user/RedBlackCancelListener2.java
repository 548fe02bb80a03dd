package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class RedBlackCancelListener2 implements android.content.DialogInterface.OnCancelListener {

	RedBlackCancelListener2(RedAndBackActivity acty) {
		activity = acty;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		activity.finish();
	}

	final RedAndBackActivity activity;

}
