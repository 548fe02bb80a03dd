/*
 * Opens the Panel on a click only when it is closed; a click on an open panel does nothing.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class PanelClickListener
	implements android.view.View.OnClickListener
{

	final Panel panel;

	PanelClickListener(Panel panel1)
	{
		super();
		panel = panel1;
	}

	@Override
	public final void onClick(View view)
	{
		if (!panel.isOpen())
			panel.setOpen(true, true);
	}
}
