package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Sliding drawer: a LinearLayout whose first child is the handle and whose second child is the
 * content. The content slides out towards the edge (a horizontal panel hides to the right, a
 * vertical one to the bottom) and is GONE while the panel is closed. PanelTouchListener and
 * PanelGestureListener turn drags on the handle into offsets, PanelClickListener opens the panel
 * on a click, and PanelHandler runs the animation frames, 16 ms apart.
 */
public class Panel extends LinearLayout {
	static final int TOP = 0;
	static final int BOTTOM = 1;
	static final int LEFT = 2;
	static final int RIGHT = 3;
	private static final long FRAME = 16L;

	final Handler handler = new PanelHandler(this, (byte) 0);
	final GestureDetector gestureDetector;
	private final PanelGestureListener gestureListener;

	View handle;
	private View content;
	Drawable normalBackground;
	Drawable pressedBackground;
	boolean locked;
	boolean raiseOnTouch;
	/**
	 * LinearLayout orientation: 1 vertical, 0 horizontal.
	 */
	int orientation;
	/**
	 * Edge the content hides towards: TOP, BOTTOM, LEFT or RIGHT.
	 */
	int edge;
	/**
	 * Content size, i.e. the distance between the open and the closed position.
	 */
	int rangeX;
	int rangeY;
	/**
	 * Current offset of the panel from its open position.
	 */
	float offsetX;
	float offsetY;
	float prevX;
	float curX;
	float prevY;
	float curY;
	float prevTime;
	float curTime;
	float velocity;
	/**
	 * Pixels moved per animation frame.
	 */
	int flingDistance;
	/**
	 * flingDistance signed towards the end the animation runs to.
	 */
	int flingDelta;
	long lastTouchTime;
	long nextTime;
	ScrollState state;
	private boolean opened;
	private boolean animating;

	public Panel(Context context) {
		this(context, null);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureListener = new PanelGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		flingDistance = (int) (16 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		orientation = getOrientation();
		edge = orientation == VERTICAL ? BOTTOM : RIGHT;
		handle = getChildAt(0);
		content = getChildAt(1);
		normalBackground = handle.getBackground();
		pressedBackground = normalBackground;
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setOnClickListener(new PanelClickListener(this));
		content.setVisibility(GONE);
		opened = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (content != null && content.getVisibility() == VISIBLE) {
			rangeX = content.getWidth();
			rangeY = content.getHeight();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (offsetX != 0 || offsetY != 0) {
			canvas.save();
			canvas.translate(offsetX, offsetY);
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}

	/**
	 * +1 when the content hides towards growing coordinates (RIGHT, BOTTOM), else -1.
	 */
	private int closingSign() {
		return (edge == TOP || edge == LEFT) ? -1 : 1;
	}

	private float closedOffset() {
		return closingSign() * (orientation == VERTICAL ? rangeY : rangeX);
	}

	/**
	 * A closed panel shows its content again, placed at the closed position, so a drag or an
	 * animation can move it in.
	 */
	private void prepareContent() {
		if (content.getVisibility() != VISIBLE) {
			content.setVisibility(VISIBLE);
			if (rangeX == 0 && rangeY == 0) {
				int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				content.measure(unspecified, unspecified);
				rangeX = content.getMeasuredWidth();
				rangeY = content.getMeasuredHeight();
			}
			if (orientation == VERTICAL) {
				offsetY = closedOffset();
			} else {
				offsetX = closedOffset();
			}
		}
	}

	/**
	 * Called on touch down: stops a running animation and starts the drag from where the panel is.
	 */
	final void reset() {
		handler.removeMessages(1000);
		handler.removeMessages(2000);
		animating = false;
		prepareContent();
		gestureListener.scrollX = offsetX;
		gestureListener.scrollY = offsetY;
	}

	static float clampOffset(float value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	static void startAnimating(Panel panel) {
		panel.prepareContent();
		panel.animating = true;
	}

	/**
	 * On release without a fling the panel runs to the nearer end.
	 */
	static void finishAnimation(Panel panel) {
		float position = (panel.orientation == VERTICAL ? panel.offsetY : panel.offsetX) * panel.closingSign();
		float range = panel.orientation == VERTICAL ? panel.rangeY : panel.rangeX;
		int towardsClosed = position > range / 2 ? 1 : -1;
		panel.flingDelta = towardsClosed * panel.closingSign() * panel.flingDistance;
	}

	/**
	 * One animation frame: moves by flingDelta and schedules the next frame until an end is
	 * reached. At the closed end the content is hidden.
	 */
	static void animateStep(Panel panel) {
		if (!panel.animating) {
			return;
		}
		int sign = panel.closingSign();
		boolean closing = panel.flingDelta * sign > 0;
		float closed = panel.closedOffset();
		float position = (panel.orientation == VERTICAL ? panel.offsetY : panel.offsetX) + panel.flingDelta;
		boolean done = closing ? position * sign >= closed * sign : position * sign <= 0;
		if (done) {
			panel.animating = false;
			panel.offsetX = 0;
			panel.offsetY = 0;
			panel.opened = !closing;
			panel.content.setVisibility(closing ? GONE : VISIBLE);
		} else {
			if (panel.orientation == VERTICAL) {
				panel.offsetY = position;
			} else {
				panel.offsetX = position;
			}
			panel.nextTime += FRAME;
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextTime);
		}
		panel.invalidate();
	}

	public final boolean isOpen() {
		return opened;
	}

	public final void setOpen(boolean open, boolean animate) {
		handler.removeMessages(1000);
		handler.removeMessages(2000);
		if (animate) {
			flingDelta = (open ? -1 : 1) * closingSign() * flingDistance;
			lastTouchTime = SystemClock.uptimeMillis();
			nextTime = lastTouchTime + FRAME;
			startAnimating(this);
			handler.sendMessageAtTime(handler.obtainMessage(1000), nextTime);
		} else {
			animating = false;
			opened = open;
			offsetX = 0;
			offsetY = 0;
			content.setVisibility(open ? VISIBLE : GONE);
			invalidate();
		}
	}
}
