/*
 * When BoBiDetailActivity's loading dialog is cancelled, its pending request is withdrawn from
 * both the server connection and the socket client. Both use the adapter tag, the same adapter
 * BoBiDetailPageTask passes to send.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class BoBiDetailCancelListener implements DialogInterface.OnCancelListener {
	final BoBiDetailActivity activity;

	BoBiDetailCancelListener(BoBiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		HoidApplication.getInstance().serverConnection.cancelRequest(activity.adapter.getTag());
		SocketClient.getInstance((Context) null).cancelListener(activity.adapter.getTag());
	}
}
