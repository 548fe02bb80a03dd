/*
 * Settings button of the NFC-disabled dialog: it dismisses the dialog and opens the system NFC
 * settings screen. NfcReadActivity stays open, so its onResume reads the status again on return.
 */
package com.welrarix.huipai.user.nfc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class NfcSettingsListener implements View.OnClickListener {
	final NfcReadActivity activity;
	final Dialog dialogFinal;

	NfcSettingsListener(NfcReadActivity nfcReadActivity, Dialog dialog) {
		this.activity = nfcReadActivity;
		this.dialogFinal = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialogFinal.dismiss();
		this.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
	}
}
