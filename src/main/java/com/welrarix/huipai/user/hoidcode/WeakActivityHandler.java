/*
 * Applies UI updates to CameraPreviewActivity by message code. It holds the activity only weakly,
 * so queued messages do not keep it alive, and messages are ignored once it is collected or
 * finishing.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.tools.LoginStore;

import java.lang.ref.WeakReference;

final class WeakActivityHandler extends Handler {
	WeakReference activityRef;

	WeakActivityHandler(CameraPreviewActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		CameraPreviewActivity activity = (CameraPreviewActivity) this.activityRef.get();
		if ((activity != null) && (!activity.isFinishing()))
			switch (msg.what) {
			case 257:
				activity.circleMenu.setUserIcon(AppPrefs.getUserInfo().getAvatarBitmap());
				return;
			case 259:
				// The refresh runs only when the token differs from lastToken, which is updated
				// first so a repeat with the same token skips it; the level text is saved in
				// either case.
				if (!activity.userInfo.getToken().equals(activity.lastToken)) {
					activity.lastToken = activity.userInfo.getToken();
					AppPrefs.getUserInfo().setToken(activity.userInfo.getToken());
					HoidApplication.getInstance().refreshUserInfo();
					activity.loadUserInfo(true);
				}
				LoginStore.save(AppPrefs.getUserLevelText(), activity.getApplicationContext());
				return;
			case 4:
				int thirdCodeScanNumber = activity.prefs.getInt("thirdCodeScanNumber", 0);
				int cameraStartNumber = activity.prefs.getInt("cameraStartNumber", 0);
				// The two stored counts are shown as their sum, so counts of 3 and 5 display "8".
				int totleScanNumber = thirdCodeScanNumber + cameraStartNumber;
				// lastOrientation receives the stored drareviaScannNumber count, which is shown
				// formatted below.
				activity.lastOrientation = activity.prefs.getInt("drareviaScannNumber", 0);
				activity.haveScanNumView.setText(String.valueOf(totleScanNumber));
				activity.allScanNumView.setText(activity.numberFormat.format(activity.lastOrientation));
				return;
			case 265:
				// GONE also removes the panel from the layout.
				activity.messagePanel.setVisibility(View.GONE);
				return;
			}
	}
}
