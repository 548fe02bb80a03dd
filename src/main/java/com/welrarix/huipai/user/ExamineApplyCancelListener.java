/*
 * When its dialog is cancelled, withdraws the pending request identified by the activity's value
 * from both the server connection and the SocketClient listeners.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class ExamineApplyCancelListener implements
		DialogInterface.OnCancelListener {
	final ExamineApplyActivity activity;

	ExamineApplyCancelListener(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		HoidApplication.getInstance().serverConnection.cancelRequest(this.activity.value);
		SocketClient.getInstance((Context) null).cancelListener(this.activity.value);
	}
}
