/*
 * Receives the reply to the request that MessageListLoader sends. A successful NetMessage goes to
 * MessagePanelView.handleMessageList together with the loader's panel, and errors are dropped.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class MessageListCallback extends TimedRequest
{

	final MessageListLoader loader;

	MessageListCallback(MessageListLoader mssagelistloader)
	{
		super();
		loader = mssagelistloader;
	}

	@Override
	public final void onError(int i, String s)
	{
	}

	@Override
	public final void onSuccess(NetMessage netmessage)
	{
		MessagePanelView.handleMessageList(loader.panel, netmessage);
	}
}
