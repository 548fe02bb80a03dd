/*
 * Completes a share on message what 0. It records the current date with the activity's shareId in
 * the application, then branches on the id. For any id other than "0", it saves the id through
 * AppPrefs and broadcasts a refresh action chosen by user level. It adds a share-success broadcast
 * when getShareGetBoBiSet() returns "1". An id of "0" only shows the success toast.
 */
package com.welrarix.huipai.user.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.text.DateFormat;
import java.util.Date;

final class WXShareResultHandler extends Handler {

	final WXEntryActivity activity;

	WXShareResultHandler(WXEntryActivity wXEntryActivity) {
		this.activity = wXEntryActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			// Style 2 is DateFormat.MEDIUM in the default locale; the date is saved even when
			// shareId is "0".
			HoidApplication.getInstance().saveShareInfo(DateFormat.getDateInstance(2).format(new Date()), this.activity.shareId);
			if (!"0".equals(this.activity.shareId)) {
				AppPrefs.setSelectedState(this.activity.shareId);
				Intent intent = new Intent();
				// Empty or "0" level text picks UPDATE_BOBI_COUNT, and any other level picks
				// UPDATE_USER_INFO.
				intent.setAction((TextUtils.isEmpty(AppPrefs.getUserLevelText()) || AppPrefs.getUserLevelText().equalsIgnoreCase("0")) ? "com.welrarix.huipai.user.UPDATE_BOBI_COUNT" : "com.welrarix.huipai.user.UPDATE_USER_INFO");
				this.activity.sendBroadcast(intent);
				if ("1".equals(HoidApplication.getInstance().getShareGetBoBiSet())) {
					Intent intent2 = new Intent();
					intent2.setAction("com.welrarix.huipai.user.SHARE_SUCCESS");
					this.activity.sendBroadcast(intent2);
					// Both paths return before the toast, so a nonzero share id never shows it.
					return;
				}
				return;
			}
			Toast.makeText(this.activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_LONG).show();
		}
	}
}
