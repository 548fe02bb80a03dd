/*
 * OK button of the no-NFC dialog: it dismisses the dialog and finishes NfcReadActivity, which is
 * the only way out because the dialog cannot be cancelled.
 */
package com.welrarix.huipai.user.nfc;

import android.app.Dialog;
import android.view.View;

final class NotSupportedDialogListener implements View.OnClickListener {
	final NfcReadActivity activity;
	final Dialog dialogFinal;

	NotSupportedDialogListener(NfcReadActivity nfcReadActivity, Dialog dialog) {
		this.activity = nfcReadActivity;
		this.dialogFinal = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialogFinal.dismiss();
		this.activity.finish();
	}
}
