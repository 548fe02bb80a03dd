/*
 * Close button handler: the lotto screen's dialog is dismissed and the play-again state is shown.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class BigLottoCloseListener implements View.OnClickListener {
	final BigLottoActivity activity;
	BigLottoCloseListener(BigLottoActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.showPlayAgain();
	}
}
