/*
 * Callback pair for connection success and failure, implemented by CSIPManager.NetListener.
 */
package com.welrarix.huipai.user.socket;

public abstract class NetConnListener {
	public abstract void onNetConnOk();

	public abstract void onNetConnError();
}
