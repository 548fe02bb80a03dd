/*
 * Click handler that closes the recording screen: its warning dialog is dismissed first, then the
 * activity finishes.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class AudioRecordCloseListener implements View.OnClickListener {

	final AudioRecordActivity activity;

	AudioRecordCloseListener(AudioRecordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.warnDialog.dismiss();
		activity.finish();
	}
}
