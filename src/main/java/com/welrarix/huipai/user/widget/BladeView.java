/*
 * A vertical letter index bar. dispatchTouchEvent maps the touch height to an index into letters,
 * reports that letter to the listener, marks it selected and redraws. onDraw lays the letters out
 * in equal bands and highlights the selected one, and it tints the background while a finger is
 * down. All touch handling happens in dispatchTouchEvent, which doesn't pass events to super.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.welrarix.huipai.user.R;

/**
 * 字母索引栏 BladeView
 *
 */
public class BladeView extends View {

	/**
	 * Only these 22 letters can be picked; a touch index always refers to this array.
	 */
	String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"J", "K", "L", "M", "O", "P", "Q", "R", "S", "T", "U", "X", "Y",
			"Z" };;

	private OnLetterChangeListener letterListener;
	/**
	 * -1 means no letter is highlighted.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	PopupWindow popup;
	private Handler handler = new Handler();

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void notifyLetter(int index) {
		if (letterListener != null) {
			letterListener.onLetterChange(letters[index]);
		}
	}

	Runnable clearTask = new BladeDismissRunnable(this);

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	public final void setLetterListener(OnLetterChangeListener letterListener) {
		this.letterListener = letterListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		// The height fraction is scaled to the letter count, e.g. height 440 and y 210 give
		// 210/440*22 = 10.5, cast to 10, which is "L".
		int c = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Out-of-range touches (above the top or below the bottom) are consumed without
			// notifying or redrawing.
			if (c > -1 && c < letters.length) {
				notifyLetter(c);
				selectedIndex = c;
				break;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing touching and then redrawing removes the pressed background.
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (c > -1 && c < letters.length) {
				notifyLetter(c);
				selectedIndex = c;
				break;
			}
			return true;
		default:
			// Other actions are consumed without redrawing, and touching keeps
			// its value.
			return true;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#f7f7f7"));
		}
		int height = getHeight();
		int width = getWidth();
		// One extra band is reserved, e.g. height 440 gives 440/23 = 19 px per letter, so letter
		// i's baseline sits at 19*i + 19 plus half its text width.
		int singleHeight = height / (letters.length + 1);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#3f3f3f"));
			paint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.bladeview_fontsize));
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#39a7da"));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight
					+ paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The paint is reset after each letter, so colour, size and bold are set again on
			// every pass.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
