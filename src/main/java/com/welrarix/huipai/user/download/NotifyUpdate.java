/*
 * Callback type whose single method reports whether a download succeeded.
 */
package com.welrarix.huipai.user.download;

public abstract class NotifyUpdate
{

	public abstract void onNotify(boolean downResult);
}
