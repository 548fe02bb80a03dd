/*
 * Leaves the record manager for the camera preview: it finishes this activity, then starts the
 * preview action with FLAG_ACTIVITY_CLEAR_TOP (0x4000000), which closes any activities above an
 * existing preview instance in the task.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class RecordManagerCameraClickListener implements android.view.View.OnClickListener {
	@Override
	public final void onClick(View view) {
		activity.finish();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
		intent.setFlags(0x4000000);
		activity.startActivity(intent);
	}

	RecordManagerCameraClickListener(RecordManagerActivity activity) {
		super();
		this.activity = activity;
	}

	final RecordManagerActivity activity;
}
