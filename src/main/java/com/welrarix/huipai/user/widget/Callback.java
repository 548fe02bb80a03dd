/*
 * Declares one no-argument onEvent hook that implementers run when notified.
 */
package com.welrarix.huipai.user.widget;

public interface Callback
{

	public abstract void onEvent();
}
