/*
 * Runs on the Looper it is given. A message whose what is 0 makes the list's adapter refresh, and
 * every other message is ignored.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ListUpdateHandler extends Handler
{
	final ParticularsListView list;

	ListUpdateHandler(ParticularsListView panel, Looper looper)
	{
		super(looper);
		list = panel;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what != 0)
		{
			return;
		}
		list.adapter.notifyDataSetChanged();
	}
}
