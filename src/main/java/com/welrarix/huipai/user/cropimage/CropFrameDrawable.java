/*
 * Drawable that strokes the crop frame outline inside its bounds with a thin anti-aliased paint.
 * Shape 0 draws a rectangle and shape 1 a circle; the crop view sets its shape and bounds.
 */
package com.welrarix.huipai.user.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrarix.huipai.user.tools.DensityUtils;

/**
 * 图像剪裁框
 */
public final class CropFrameDrawable extends Drawable {
	private Paint paint = null;
	private int shape = 0;

	public CropFrameDrawable(Context context) {
		paint = new Paint();
		// The stroke is 0.666dp, converted to pixels for this device.
		paint.setStrokeWidth(DensityUtils.dpToPx(context, 0.666f));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#30abeb"));
	}

	public final void setShape(int shape) {
		this.shape = shape;
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect r = getBounds();
		// Any shape value other than 0 or 1 draws nothing.
		switch (shape) {
		case 0:
			canvas.drawRect(r, paint);
			break;
		case 1:
			// The radius is half the width, so the height is ignored, and integer division rounds
			// down: a width of 101 gives radius 50.
			canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
			break;
		}
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return 0;
	}
}
