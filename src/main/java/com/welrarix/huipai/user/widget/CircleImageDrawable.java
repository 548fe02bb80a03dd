/*
 * A Drawable that paints a bitmap clipped to a circle through a BitmapShader on an anti-aliased
 * paint, optionally with a white stroked ring just inside its edge. Its size is the shorter bitmap
 * side, fixed at construction and reported as both intrinsic width and height. If the bitmap has
 * been recycled by the time draw runs, it swaps in a default user image and rebuilds the shader.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.welrarix.huipai.user.R;

public final class CircleImageDrawable extends Drawable {
	private Bitmap bitmap;
	private Paint borderPaint;
	private Paint circlePaint;
	private Context context;
	private int diameter;
	private boolean hasBorder;
	private int strokeWidth = 0;

	public CircleImageDrawable(Context context, Bitmap bitmap, boolean withBorder) {
		this.bitmap = bitmap;
		// The shader maps the bitmap from the canvas origin, so a non-square bitmap shows only its
		// top-left square inside the circle.
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		this.circlePaint = new Paint();
		this.circlePaint.setAntiAlias(true);
		this.hasBorder = withBorder;
		if (withBorder) {
			this.borderPaint = new Paint();
			this.borderPaint.setAntiAlias(true);
			this.strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.circle_default_icon_paint_width);
			this.borderPaint.setStrokeWidth((float) this.strokeWidth);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			this.borderPaint.setColor(Color.parseColor("#ffffff"));
		}
		this.context = context;
		this.circlePaint.setShader(bitmapShader);
		// For example, a 120x80 bitmap gives a diameter of 80; the value is not recomputed when
		// draw substitutes the default image.
		this.diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
	}

	@Override
	public final void draw(Canvas canvas) {
		// Fall back to the default user image when the bitmap is gone
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.user_img_user_small);
			BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			this.circlePaint.setShader(bitmapShader);
		}
		// Integer halving means an odd diameter such as 81 gives a centre and radius of 40.
		canvas.drawCircle((float) (this.diameter / 2), (float) (this.diameter / 2), (float) (this.diameter / 2), this.circlePaint);
		if (this.hasBorder) {
			// The ring's radius is reduced by the full stroke width, and a stroke straddles its
			// path. So with diameter 80 and stroke 4, the ring is centred at radius 36 and covers
			// 34 to 38.
			canvas.drawCircle((float) (this.diameter / 2), (float) (this.diameter / 2), (float) ((this.diameter / 2) - this.strokeWidth), this.borderPaint);
		}
	}

	@Override
	public final int getIntrinsicHeight() {
		return this.diameter;
	}

	@Override
	public final int getIntrinsicWidth() {
		return this.diameter;
	}

	@Override
	public final int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT, because pixels outside the circle stay transparent.
		return -3;
	}

	@Override
	public final void setAlpha(int i) {
		this.circlePaint.setAlpha(i);
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		this.circlePaint.setColorFilter(colorFilter);
	}
}
