/*
 * Server callback for the integral list request. Errors are ignored, and a successful response is
 * passed to IntegralListView.handleResponse along with the task's list view.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 积分加载回调事件
 * 
 * 
 */
final class IntegralLoadCallback extends TimedRequest {
	final IntegralLoadTask loadTask;

	IntegralLoadCallback(IntegralLoadTask parameter) {
		loadTask = parameter;
	}

	@Override
	public final void onError(int errorCode, String message) {
	}

	@Override
	public final void onSuccess(NetMessage message) {
		IntegralListView.handleResponse(loadTask.listView, message);
	}
}
