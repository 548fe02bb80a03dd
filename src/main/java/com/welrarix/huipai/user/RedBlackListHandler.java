package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RedBlackListHandler extends Handler {

	RedBlackListHandler(RedAndBackActivity acty) {
		activity = acty;
	}

	@Override
	public final void handleMessage(Message message) {
		// The loading dialog is dismissed for every message, including unknown what values.
		activity.loadingDialog.dismiss();
		switch (message.what) {
		case 1:
			activity.onRefresh();
			break;
		case 2:
			// The pull-to-refresh is stopped so the list does not
			// stay in the loading state.
			Toast.makeText(activity,
					activity.getString(R.string.get_red_black_fail), Toast.LENGTH_LONG).show();
			activity.listView.stopRefresh();
			break;
		}
	}

	final RedAndBackActivity activity;

}
