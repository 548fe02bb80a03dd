/*
 * Dialog confirm handler that runs the fragment's static submitProve first and then dismisses the
 * dialog, so submission starts before the dialog closes.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.view.View;

final class ProveSubmitClickListener implements View.OnClickListener {

	final Dialog dialog;
	final URLProveFragment fragment;

	ProveSubmitClickListener(URLProveFragment urlProveFragment, Dialog dialog) {
		this.fragment = urlProveFragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		URLProveFragment.submitProve(fragment);
		dialog.dismiss();
	}
}
