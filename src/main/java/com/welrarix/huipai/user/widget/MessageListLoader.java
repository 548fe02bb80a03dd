/*
 * Builds and sends the message-list request for a MessagePanelView when run. The request carries a
 * one-entry string list, a generated id under key 10001 and a code chosen by whether AppPrefs is
 * initialized. The reply goes to a MessageListCallback tied to this loader.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class MessageListLoader implements Runnable
{
	final MessagePanelView panel;
	
	MessageListLoader(MessagePanelView mssagepanelview)
	{
		super();
		panel = mssagepanelview;
	}
	
	@Override
	public final void run()
	{
		String str;
		NetMessage netmessage;
		List list;
		boolean flag;
		str = AppPrefs.getUserLevelText();
		// fall back to the device id when not initialized
		if (!AppPrefs.isInitialized())
		{
			panel.getContext();
			str = AppUtils.getDeviceId();
		}
		flag = AppPrefs.isInitialized();
		netmessage = new NetMessage();
		list = new ArrayList();
		list.add(str);
		int i;
		// If the prefs are not initialized the code is 9021; if they are, it is 9022.
		if (!flag)
		{
			i = 9021;
		}
		else{
			i = 9022;
		}
		netmessage.setCode(i);
		netmessage.putString(10001, IdGenerator.next());
		netmessage.setListAttribute(list);
		HoidApplication.getInstance().serverConnection.send(netmessage, new MessageListCallback(this));
	}
}
