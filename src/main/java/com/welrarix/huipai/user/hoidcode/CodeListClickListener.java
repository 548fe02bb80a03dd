/*
 * Opens the code list screen by its action string. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
 * instance already in the task forward instead of stacking a new one.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Intent;
import android.view.View;

final class CodeListClickListener implements View.OnClickListener {

	final CameraPreviewActivity activity;

	CodeListClickListener(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.welrarix.huipai.user.CODE_LIST");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
