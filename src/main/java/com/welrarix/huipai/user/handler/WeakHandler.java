/*
 * Handler that holds its target object only weakly; getTarget returns null once the target has
 * been collected, so callers must check.
 */
package com.welrarix.huipai.user.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用解决handler造成的内存泄露问题
 * 
 */
public class WeakHandler extends Handler {

	private WeakReference reference;

	public WeakHandler(Object object) {
		reference = new WeakReference(object);
	}

	public final Object getTarget() {
		return reference.get();
	}
}
