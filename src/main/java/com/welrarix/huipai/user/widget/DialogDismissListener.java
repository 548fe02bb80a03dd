/*
 * Click handler that dismisses the dialog it was built with; the URLProveFragment is kept
 * alongside it.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final Dialog dialog;
	final URLProveFragment fragment;

	DialogDismissListener(URLProveFragment urlProveFragment, Dialog dialog1) {
		this.fragment = urlProveFragment;
		this.dialog = dialog1;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
