/*
 * OK button of the NFC-disabled dialog: it dismisses the dialog and then finishes NfcReadActivity,
 * so declining to turn NFC on closes the read screen.
 */
package com.welrarix.huipai.user.nfc;

import android.app.Dialog;
import android.view.View;

final class DisabledDialogListener implements View.OnClickListener {
	final NfcReadActivity activity;
	final Dialog dialogFinal;

	DisabledDialogListener(NfcReadActivity nfcReadActivity, Dialog dialog) {
		this.activity = nfcReadActivity;
		this.dialogFinal = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialogFinal.dismiss();
		this.activity.finish();
	}
}
