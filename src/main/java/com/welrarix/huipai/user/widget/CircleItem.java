package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One entry of CircleMenuLayout: its label on a filled circle. CircleMenuSelectTask gives the
 * selected entry the highlight colour and every other entry white.
 */
public class CircleItem extends TextView {
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleItem(Context context) {
		this(context, null);
	}

	public CircleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		bgPaint.setColor(Color.WHITE);
	}

	public final void setBgColor(int color) {
		bgPaint.setColor(color);
		invalidate();
	}

	/**
	 * The label is white on the highlight and in the highlight colour on white.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setTextColor(selected ? Color.WHITE : Color.parseColor("#ff55ace7"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, bgPaint);
		super.onDraw(canvas);
	}
}
