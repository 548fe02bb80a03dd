/*
 * Declares getting an int size from an int and setting one on a View.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

public interface SizeProvider
{

	public abstract int getSize(int i);

	public abstract void setSize(View view, int i);
}
