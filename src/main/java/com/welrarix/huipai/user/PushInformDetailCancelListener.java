/*
 * When the dialog it is attached to is cancelled, cancels the request tagged with the activity
 * controller's tag on both the server connection and the SocketClient, so both drop it under the
 * same tag.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class PushInformDetailCancelListener implements DialogInterface.OnCancelListener {

	final PushInformDetailActivity detailActivity;

	PushInformDetailCancelListener(PushInformDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		HoidApplication.getInstance().serverConnection.cancelRequest(detailActivity.controller.getTag());
		SocketClient.getInstance((Context) null).cancelListener(detailActivity.controller.getTag());
	}
}
