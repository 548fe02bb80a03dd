/*
 * Connects SocketClient's lifecycle to MessageSender's queues when set as its Callback. onStart
 * resets the login state to 0, then either begins auto-login or sends every queued request
 * straight to the connection in queue order. onFinish sets the login state to -1 and tears the
 * session down. It then fails each unfinished listener in pendingLoginRequests and pendingRequests
 * with the conn_fail message and empties both lists.
 */
package com.welrarix.huipai.user.net;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

/**
 * 连接状态的回调
 */
public final class PendingRequestListener extends Callback {
	final MessageSender session;

	public PendingRequestListener(MessageSender session) {
		this.session = session;
	}

	@Override
	public final void onStart() {
		session.removeFlag();
		session.loginState = 0;
		if (session.autoLogin) {
			session.login();
		} else {
			for (int i = 0; i < session.pendingRequests.size(); i++) {
				session.connection.send(((RequestEntry) session.pendingRequests
						.get(i)).getMessage(),
						((RequestEntry) session.pendingRequests.get(i))
								.getListener());
			}
			// Clearing after the loop rather than inside it keeps the indexes valid while sending.
			session.pendingRequests.clear();
		}
	}

	@Override
	public final void onFinish() {
		session.removeFlag();
		session.loginState = -1;
		session.clearBusy();
		session.closeDueToNetError();
		new StringBuilder("onNetConnError loginFlag=").append(session.loginFlag);
		TimedRequest listener = null;
		// Login-stage requests are failed before ordinary ones.
		for (int i = 0; i < session.pendingLoginRequests.size(); i++) {
			listener = ((RequestEntry) session.pendingLoginRequests.get(i))
					.getListener();
			if (listener != null) {
				if (!listener.isFinished()) {
					listener.onError(-1,
                            HoidApplication.getContext().getString(R.string.conn_fail));
				}
			}
		}
		session.pendingLoginRequests.clear();
		for (int i = 0; i < session.pendingRequests.size(); i++) {
			listener = ((RequestEntry) session.pendingRequests.get(i))
					.getListener();
			if (listener != null) {
				if (!listener.isFinished()) {
					listener.onError(-1,
                            HoidApplication.getContext().getString(R.string.conn_fail));
				}
			}
		}
		session.pendingRequests.clear();
	}
}
