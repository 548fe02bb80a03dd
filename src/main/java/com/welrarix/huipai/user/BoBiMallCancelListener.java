/*
 * When BoBiMall's loading dialog is cancelled, the pending request is withdrawn from both the
 * server connection and the socket client. Both are keyed by mall.adapter's tag.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class BoBiMallCancelListener implements DialogInterface.OnCancelListener {
	final BoBiMall mall;

	BoBiMallCancelListener(BoBiMall mall) {
		this.mall = mall;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		HoidApplication.getInstance().serverConnection.cancelRequest(mall.adapter.getTag());
		SocketClient.getInstance((Context) null).cancelListener(mall.adapter.getTag());
	}
}
