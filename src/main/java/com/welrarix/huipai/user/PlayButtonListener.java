package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

/**
 * Play button of the product panel in ServiceActivity: plays the product video in the video
 * player screen, titled with the product name.
 */
final class PlayButtonListener implements View.OnClickListener {
	final ServiceActivity activity;

	PlayButtonListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.welrarix.huipai.user.VIDEO_PLAY_ACTIVITY");
		intent.putExtra("url", activity.product.getVideoUrl());
		intent.putExtra("title", activity.product.getModel());
		activity.startActivity(intent);
	}
}
