package com.welrarix.huipai.user.widget;

import com.common.listener.LoadListener;

/**
 * LoadListener whose start and finish callbacks do nothing.
 */
public class NoOpListener
	implements LoadListener
{
	public NoOpListener(){
		super();
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onFinish()
	{
	}
}
