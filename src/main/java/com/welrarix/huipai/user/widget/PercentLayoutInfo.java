/*
 * Holds one child's parsed percent values and the sizes and margins that the percent pass
 * replaced. applyPercentSize saves the declared width and height into originalParams before
 * overwriting them, and restoreSize copies them back. Each restore therefore belongs after an
 * apply on the same params.
 */
package com.welrarix.huipai.user.widget;

import android.view.ViewGroup;

import java.util.Locale;

public final class PercentLayoutInfo
{

	public PercentValue widthPercent;
	public PercentValue heightPercent;
	public PercentValue leftMarginPercent;
	public PercentValue topMarginPercent;
	public PercentValue rightMarginPercent;
	public PercentValue bottomMarginPercent;
	public PercentValue startMarginPercent;
	public PercentValue endMarginPercent;
	/**
	 * Built as 0x0 with zero margins, and it keeps those values until a measure pass stores the
	 * real ones.
	 */
	final ViewGroup.MarginLayoutParams originalParams = new ViewGroup.MarginLayoutParams(0, 0);

	public PercentLayoutInfo() {
		super();
	}

	public final void restoreSize(ViewGroup.LayoutParams layoutparams)
	{
		layoutparams.width = originalParams.width;
		layoutparams.height = originalParams.height;
	}

	/**
	 * i is the width base and j the height base. Example: heightPercent 0.5 based on width, with i
	 * at 1080, sets the height to 540.
	 */
	public final void applyPercentSize(ViewGroup.LayoutParams layoutparams, int i, int j)
	{
		originalParams.width = layoutparams.width;
		originalParams.height = layoutparams.height;
		int k;
		int l;
		if (widthPercent != null)
		{
			if (widthPercent.basedOnWidth)
			{
				k = i;
			} else
			{
				k = j;
			}
			layoutparams.width = (int)((float)k * widthPercent.percent);
		}
		if (heightPercent != null)
		{
			if (heightPercent.basedOnWidth)
			{
				l = i;
			} else
			{
				l = j;
			}
			layoutparams.height = (int)((float)l * heightPercent.percent);
		}
	}

	@Override
	public final String toString()
	{
		return String.format(Locale.getDefault(), "PercentLayoutInformation width: %s height %s, margins (%s, %s,  %s, %s, %s, %s)", new Object[] {
			widthPercent, heightPercent, leftMarginPercent, topMarginPercent, rightMarginPercent, bottomMarginPercent, startMarginPercent, endMarginPercent
		});
	}
}
