package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;

/**
 * 解码处理器基类
 */
public abstract class DecodeBaseHandler extends Handler
{

	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread.
	 */
	public DecodeBaseHandler()
	{
		super();
	}

	/**
     * Synchronously quit the handler and clean up state.
     */
    public abstract void quitSynchronously();

    /**
     * 开始解码处理
     */
    public abstract void startDecode();

}
