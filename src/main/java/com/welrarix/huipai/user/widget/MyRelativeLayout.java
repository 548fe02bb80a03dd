/*
 * Paints a grey background with lighter vertical stripes, 2 pixels wide and spaced every 7 pixels,
 * across the drawing rectangle.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
	private Rect drawingRect = new Rect();
	public Paint linePaint = new Paint();

	/**
	 * Only these two constructors set up linePaint.
	 */
	public MyRelativeLayout(Context context) {
		super(context);

		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setColor(0xffcbd2d8);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setColor(0xffcbd2d8);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 画出背景色
		canvas.drawColor(0xffc5ccd4); // 灰色背景

		// 画竖条纹
		getDrawingRect(drawingRect);
		// Example: a right edge of 20 gives stripes at x 0–2, 7–9 and 14–16 from the left edge.
		for (int i = 0; i < drawingRect.right; i += 7) {
			canvas.drawRect(drawingRect.left + i, drawingRect.top, drawingRect.left + i + 2, drawingRect.bottom,
					linePaint);
		}
	}
}
