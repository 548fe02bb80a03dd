/*
 * Acts on the result of the disclaimer request and dismisses the loading dialog first for every
 * message. Code 0 loads the statement page from assetName unless needsUpdate is false and a cached
 * copy loads. Code 3 falls back to the last saved page address and its cached copy.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DisclaimerHandler extends Handler {
	final DisclaimerActivity activity;

	DisclaimerHandler(DisclaimerActivity disclaimerActivity) {
		this.activity = disclaimerActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.activity.loadingDialog.dismiss();
		switch (message.what) {
		// Codes other than 0 and 3 do nothing beyond dismissing the dialog.
		default:
			return;
		case 0:
			// The statement is loaded from the server when its accepted value changed or no cached
			// copy could be shown.
			if ((DisclaimerActivity.needsUpdate(this.activity))
					|| (!DisclaimerActivity.loadCachedFile(this.activity))) {
				this.activity.statementView
						.setWebViewClient(new DisclaimerWebViewClient(this.activity, (byte) 0));
				this.activity.statementView.addJavascriptInterface(
						new DisclaimerJsInterface(this.activity), "local_obj");
				this.activity.statementView.loadUrl(this.activity.assetName);
			}
			return;
		case 3:
		}
		// Only code 3 reaches here; the page address saved under statementId + "url" replaces
		// assetName, or "" when none was saved.
		this.activity.assetName = this.activity.preferences.getString(
				this.activity.statementId + "url", "");
		if (!DisclaimerActivity.loadCachedFile(this.activity)) {
			Toast.makeText(this.activity, R.string.get_disclaimer_fail, Toast.LENGTH_LONG)
					.show();
		}
	}
}
