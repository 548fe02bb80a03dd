package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.welrarix.huipai.user.R;

/**
 * Round menu of the scanner. Its children are CircleItem entries (one per scan mode, child index =
 * mode) laid out on a ring; the user's avatar is drawn in the middle. Dragging turns the ring;
 * letting go or tapping an entry turns that entry to the top and selects it, and
 * CircleMenuSelectTask then reports it to listener. A tap on the avatar calls listener.onDismiss().
 */
public class CircleMenuLayout extends ViewGroup {
	/**
	 * Screen angle (y grows downwards) of the top of the ring, where the selected entry stands.
	 */
	private static final float TOP_ANGLE = 270f;

	/**
	 * Angle of child 0 in degrees; child i stands at rotationAngle + i * 360 / childCount.
	 */
	float rotationAngle = TOP_ANGLE;
	int selectedIndex = 0;
	OnItemActionListener listener;

	private Drawable userIcon;
	private ValueAnimator animator;
	/**
	 * True while the ring follows a finger.
	 */
	private boolean menuOpen;
	private float downX;
	private float downY;
	private float lastTouchAngle;
	private final int touchSlop;

	public CircleMenuLayout(Context context) {
		this(context, null);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setUserIcon(null);
	}

	public final void setOnItemActionListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	private int itemSize() {
		return (int) (Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f * 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int spec = MeasureSpec.makeMeasureSpec(itemSize(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		int size = itemSize();
		// The entries run along a ring just inside the edge.
		float ring = radius() - size / 2f - radius() * 0.03f;
		for (int i = 0; i < count; i++) {
			double angle = Math.toRadians(rotationAngle + i * 360f / count);
			int x = (int) (cx + ring * Math.cos(angle) - size / 2f);
			int y = (int) (cy + ring * Math.sin(angle) - size / 2f);
			getChildAt(i).layout(x, y, x + size, y + size);
		}
	}

	/**
	 * Draws the avatar in the middle before the entries.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (userIcon != null && userIcon.getIntrinsicWidth() > 0) {
			float r = radius() * 0.3f;
			float scale = 2 * r / userIcon.getIntrinsicWidth();
			canvas.save();
			canvas.translate(getWidth() / 2f - r, getHeight() / 2f - r);
			canvas.scale(scale, scale);
			userIcon.draw(canvas);
			canvas.restore();
		}
		super.dispatchDraw(canvas);
	}

	public final void setRotationAngle(float angle) {
		this.rotationAngle = angle;
		requestLayout();
	}

	public final View getSelectedItem() {
		return getChildAt(selectedIndex);
	}

	/**
	 * Turns the given entry to the top the short way round. At the end CircleMenuAngleTask brings
	 * the angle back into [0, 360] and CircleMenuSelectTask reports the selection.
	 */
	final void selectItem(CircleItem item) {
		int index = indexOfChild(item);
		if (index < 0) {
			return;
		}
		selectedIndex = index;
		float target = TOP_ANGLE - index * 360f / getChildCount();
		while (target - rotationAngle > 180f) {
			target -= 360f;
		}
		while (target - rotationAngle < -180f) {
			target += 360f;
		}
		stopAnimation();
		animator = ValueAnimator.ofFloat(rotationAngle, target);
		animator.setDuration(300L);
		animator.addUpdateListener(new CircleMenuAnimatorListener(this));
		animator.addListener(new CircleMenuAngleTask(this));
		animator.addListener(new CircleMenuSelectTask(this));
		animator.start();
	}

	/**
	 * A stopped animation reports nothing, so its listeners are removed before it is cancelled.
	 */
	private void stopAnimation() {
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * Selects the entry of the given scan mode once the entries are laid out.
	 */
	public final void setSelectedType(int type) {
		post(new CircleMenuItemRunnable(this, type));
	}

	/**
	 * A null bitmap shows the default user picture.
	 */
	public final void setUserIcon(Bitmap bitmap) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_img_user_small);
		}
		userIcon = bitmap != null ? new CircleImageDrawable(getContext(), bitmap, true) : null;
		invalidate();
	}

	/**
	 * Closing ends a drag of the ring: it turns back to the selected entry.
	 */
	public final void setMenuOpen(boolean open) {
		boolean wasOpen = menuOpen;
		menuOpen = open;
		if (wasOpen && !open && getSelectedItem() instanceof CircleItem) {
			selectItem((CircleItem) getSelectedItem());
		}
	}

	public final void setMenuVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Shows the menu with one full turn of the ring.
	 */
	public final void showMenu() {
		setMenuVisible(true);
		stopAnimation();
		ValueAnimator spin = ValueAnimator.ofFloat(rotationAngle - 360f, rotationAngle);
		spin.setDuration(600L);
		spin.addUpdateListener(new CircleMenuRotateListener(this));
		spin.addListener(new CircleMenuAngleTask(this));
		animator = spin;
		spin.start();
	}

	private float touchAngle(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			lastTouchAngle = touchAngle(x, y);
			menuOpen = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!menuOpen && Math.hypot(x - downX, y - downY) > touchSlop) {
				menuOpen = true;
				stopAnimation();
			}
			if (menuOpen) {
				float angle = touchAngle(x, y);
				float delta = angle - lastTouchAngle;
				if (delta > 180f) {
					delta -= 360f;
				} else if (delta < -180f) {
					delta += 360f;
				}
				lastTouchAngle = angle;
				setRotationAngle(rotationAngle + delta);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (menuOpen) {
				menuOpen = false;
				selectItem(nearestToTop());
			} else if (Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) <= radius() * 0.3f) {
				if (listener != null) {
					listener.onDismiss();
				}
			} else {
				CircleItem item = itemAt(x, y);
				if (item != null) {
					selectItem(item);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (menuOpen) {
				menuOpen = false;
				selectItem(nearestToTop());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private CircleItem nearestToTop() {
		int count = getChildCount();
		if (count == 0) {
			return null;
		}
		// Entry i is at the top when rotationAngle + i * step is TOP_ANGLE (mod 360).
		float step = 360f / count;
		float turned = ((TOP_ANGLE - rotationAngle) % 360f + 360f) % 360f;
		int index = Math.round(turned / step) % count;
		return (CircleItem) getChildAt(index);
	}

	private CircleItem itemAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return (CircleItem) child;
			}
		}
		return null;
	}
}
