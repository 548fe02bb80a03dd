/*
 * Cancelling the dialog runs the mall's back handling, the same path as pressing back.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class MallCancelListener implements DialogInterface.OnCancelListener {
	final BoBiMall mall;
	MallCancelListener(BoBiMall boBiMall) {
		super();
		mall = boBiMall;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		mall.onBackPressed();
	}
}
