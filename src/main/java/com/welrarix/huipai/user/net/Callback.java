/*
 * Abstract base whose subclasses supply the onStart and onFinish hooks.
 */
package com.welrarix.huipai.user.net;

public abstract class Callback {

	public abstract void onStart();
	
	public abstract void onFinish();
}
