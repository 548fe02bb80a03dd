/*
 * One parsed percent: a fraction such as 0.5 and whether width or height is its base.
 */
package com.welrarix.huipai.user.widget;

public final class PercentValue
{
	public boolean basedOnWidth;
	public float percent;
	
	public PercentValue(float f, boolean flag)
	{
		percent = -1F;
		percent = f;
		basedOnWidth = flag;
	}
}
