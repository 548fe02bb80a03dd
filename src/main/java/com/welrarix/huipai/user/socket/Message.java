package com.welrarix.huipai.user.socket;

import com.welrarix.huipai.user.net.NetMessage;

/**
 * Pairs a NetMessage with its listener; the listener may be null.
 */
public class Message {

	private NetMessage mMsgBody;
	private NetDataListener mNetDataListener;

	public Message(NetMessage msgBody, NetDataListener listener) {
		mMsgBody = msgBody;
		mNetDataListener = listener;
	}

	public NetMessage getMessageBody() {
		return mMsgBody;
	}

	public NetDataListener getListener() {
		return mNetDataListener;
	}
}
