/*
 * Pairs a queued NetMessage with the TimedRequest awaiting its reply, as read by
 * PendingRequestListener.
 */
package com.welrarix.huipai.user.net;

public final class RequestEntry {

	/**
	 * 报文
	 */
	private NetMessage message;
	/**
	 * 侦听器
	 */
	private TimedRequest listener;

	public RequestEntry(NetMessage message, TimedRequest listener) {
		this.message = message;
		this.listener = listener;
	}

	public final NetMessage getMessage() {
		return message;
	}

	public final TimedRequest getListener() {
		return listener;
	}

}
