/*
 * A Handler that keeps its owner only through a weak reference, so getOwner returns null once the
 * owner is collected.
 */
package com.welrarix.huipai.user.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private WeakReference<T> owner;

    public T getOwner() {
        return owner.get();
    }

    public WeakHandler(T target) {
        owner = new WeakReference<T>(target);
    }
}
