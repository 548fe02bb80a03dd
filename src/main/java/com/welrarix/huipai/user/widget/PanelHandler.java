/*
 * Dispatches the Panel's animation messages on the Looper of the thread that built it. Code 1000
 * runs one animation step, 2000 calls finishAnimation and then a step, and other codes are
 * ignored.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler
{

	final Panel panel;

	private PanelHandler(Panel panel1)
	{
		super();
		panel = panel1;
	}

	PanelHandler(Panel panel1, byte b)
	{
		this(panel1);
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 1000: 
			Panel.animateStep(panel);
			break;

		case 2000: 
			Panel.finishAnimation(panel);
			Panel.animateStep(panel);
			break;
		}
	}
}
