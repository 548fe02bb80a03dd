/*
 * Implemented by layout params that carry a PercentLayoutInfo for the percent layout passes.
 */
package com.welrarix.huipai.user.widget;

public interface PercentLayoutParams
{

	public abstract PercentLayoutInfo getPercentInfo();
}
