/*
 * Receives the reply to UserInfoLoader's request. A successful NetMessage goes to
 * MessagePanelView.handleStatus together with the loader's panel, and errors are ignored.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class UserInfoCallback extends TimedRequest
{

	final UserInfoLoader loader;

	UserInfoCallback(UserInfoLoader userinfoloader)
	{
		super();
		loader = userinfoloader;
	}

	@Override
	public final void onError(int i, String s)
	{
	}

	@Override
	public final void onSuccess(NetMessage netmessage)
	{
		MessagePanelView.handleStatus(loader.panel, netmessage);
	}
}
