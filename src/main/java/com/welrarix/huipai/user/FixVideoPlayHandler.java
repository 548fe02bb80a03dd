/*
 * Runs posted UI steps for FixVideoPlayActivity: message 1 hides the controls, 2 shows the cache
 * dialog, and 3 dismisses it and sets the system UI for the current orientation.
 */
package com.welrarix.huipai.user;

import android.os.Message;
import android.util.Log;

import com.welrarix.huipai.user.handler.WeakHandler;

final class FixVideoPlayHandler extends WeakHandler {

	public FixVideoPlayHandler(FixVideoPlayActivity ref) {
		super(ref);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are dropped when getTarget yields null or when the activity is finishing.
		FixVideoPlayActivity activity = (FixVideoPlayActivity) getTarget();
		if (activity == null)
			return;
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 1: {
			// Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Any other value, not only
			// landscape, takes the landscape branch.
			boolean isPortrait = activity.getResources().getConfiguration().orientation == 1;
			if (isPortrait) {// 竖屏
				activity.fadeOut(activity.playButton);
			} else {// 横屏
				activity.hideSystemUi();
				activity.fadeOut(activity.liveTitlePanel);
			}
			break;
		}
		case 2:
			// Returning early avoids a second show call on a dialog that is already visible.
			if (activity.cacheDialog.isShowing())
				return;
			activity.cacheDialog.show();
			break;

		case 3: {
			Log.e("FixVideoPlayActivity", "handleMessage: 隐藏弹窗");
			boolean isLandscape = activity.getResources().getConfiguration().orientation == 2;
			if (isLandscape) {
				activity.cacheDialog.dismiss();
				activity.hideSystemUi();
			} else {
				activity.showSystemUI();
				activity.cacheDialog.dismiss();
			}
			break;
		}

		}
	}
}
