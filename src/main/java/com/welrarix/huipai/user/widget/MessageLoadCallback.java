/*
 * Callback for the push-info request. Both outcomes first call loadMessages on the panel. Success
 * then hands the response to MessagePanelView.handlePushInfo, while an error falls back to
 * checkPushInfo.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 消息加载回调事件
 * 
 * 
 */
final class MessageLoadCallback extends TimedRequest {

	final MessageLoadTask task;

	MessageLoadCallback(MessageLoadTask parameter) {
		task = parameter;
	}

	@Override
	public final void onError(int errorCode, String message) {
		task.panel.loadMessages();
		task.panel.checkPushInfo();
	}

	@Override
	public final void onSuccess(NetMessage message) {
		task.panel.loadMessages();
		MessagePanelView.handlePushInfo(task.panel, message);
	}
}
