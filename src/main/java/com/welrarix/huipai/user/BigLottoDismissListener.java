/*
 * Click handler that only dismisses the dialog it was given; the lotto screen itself is left as it
 * is.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class BigLottoDismissListener implements View.OnClickListener {

	final BigLottoActivity activity;

	final Dialog dialog;

	BigLottoDismissListener(BigLottoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
