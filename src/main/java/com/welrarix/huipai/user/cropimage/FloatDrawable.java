/*
 * Draws the outline of a crop frame inside the drawable's bounds with one stroked, anti-aliased
 * paint. Type 0, the default, draws the bounds rectangle; type 1 draws a circle; any other type
 * draws nothing. setType only stores the shape, so the change shows at the next draw, while
 * setAlpha and setColorFilter change the shared paint for both shapes.
 */
package com.welrarix.huipai.user.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrarix.huipai.user.tools.DensityUtils;

/**
 * 自定义Drawable，用于显示裁剪框（方形或圆形）
 * 
 */
public class FloatDrawable extends Drawable 
{    
	private Paint mLinePaint = null;
	private int type;
	
	public FloatDrawable(Context context)
	{
	    init(context);
	}

	private void init(Context context) 
	{
		type = 0;
		mLinePaint = new Paint();
		mLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 0.666f));
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(Color.parseColor("#30abeb"));
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	/* (non-Javadoc)
	 * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas)
	{
		Rect box = getBounds();
		switch (type)
		{
		case 0:
			canvas.drawRect(box, mLinePaint);
			break;
		case 1:
			// The radius is half the width and ignores the height: bounds of 300 by 200 give a
			// radius of 150 centred in the box, so the circle runs 50 pixels past the top and
			// bottom edges.
			canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, mLinePaint);
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.graphics.drawable.Drawable#getOpacity()
	 */
	@Override
	public int getOpacity() 
	{
		return PixelFormat.UNKNOWN;
	}

	/* (non-Javadoc)
	 * @see android.graphics.drawable.Drawable#setAlpha(int)
	 */
	@Override
	public void setAlpha(int alpha) 
	{
		mLinePaint.setAlpha(alpha);
	}

	/* (non-Javadoc)
	 * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
	 */
	@Override
	public void setColorFilter(ColorFilter cf) 
	{
		mLinePaint.setColorFilter(cf);
	}
}
