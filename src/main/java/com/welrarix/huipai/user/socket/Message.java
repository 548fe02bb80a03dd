package com.welrarix.huipai.user.socket;

/**
 * Pairs a CSIPMsg with its listener; the listener may be null.
 */
public class Message {

	private CSIPMsg mMsgBody;
	private NetDataListener mNetDataListener;

	public Message(CSIPMsg msgBody, NetDataListener listener) {
		mMsgBody = msgBody;
		mNetDataListener = listener;
	}

	public CSIPMsg getMessageBody() {
		return mMsgBody;
	}

	public NetDataListener getListener() {
		return mNetDataListener;
	}
}
