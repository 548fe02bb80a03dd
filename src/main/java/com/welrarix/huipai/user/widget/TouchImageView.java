package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed by pinching or double tapping and panned and flung when it is
 * larger than the view. At zoom 1 the image fits the view, centred. The gestures are handled by
 * TouchImageTouchListener, TouchImageScaleListener and TouchImageGestureListener; ZoomAnimation
 * and FlingRunnable animate.
 */
public class TouchImageView extends ImageView {
	final Context context;
	final Matrix matrix = new Matrix();
	final float[] matrixValues = new float[9];
	TouchMode state = TouchMode.NONE;
	float minZoom = 1f;
	float maxZoom = 3f;
	float currentZoom = 1f;
	int viewWidth;
	int viewHeight;
	/**
	 * Size of the image at zoom 1.
	 */
	private float fitWidth;
	private float fitHeight;
	final ScaleGestureDetector scaleDetector;
	final GestureDetector gestureDetector;
	FlingRunnable fling;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	OnTouchListener touchListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this, (byte) 0));
		gestureDetector = new GestureDetector(context, new TouchImageGestureListener(this, (byte) 0));
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		super.setOnTouchListener(new TouchImageTouchListener(this, (byte) 0));
	}

	/**
	 * The listener is told about every touch; the view keeps handling the touches itself.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.touchListener = listener;
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		this.doubleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/**
	 * Back to zoom 1: the image scaled to fit the view and centred.
	 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
		fitWidth = width * scale;
		fitHeight = height * scale;
		currentZoom = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
		setImageMatrix(matrix);
	}

	final float getImageWidth() {
		return fitWidth * currentZoom;
	}

	final float getImageHeight() {
		return fitHeight * currentZoom;
	}

	static void postRunnable(TouchImageView view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	/**
	 * An image that fits the view along this axis does not move along it.
	 */
	static float limitDrag(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	private static float fixOffset(float translation, float viewSize, float contentSize) {
		float min;
		float max;
		if (contentSize <= viewSize) {
			min = 0;
			max = viewSize - contentSize;
		} else {
			min = viewSize - contentSize;
			max = 0;
		}
		if (translation < min) {
			return min - translation;
		}
		if (translation > max) {
			return max - translation;
		}
		return 0;
	}

	/**
	 * Keeps the image from being moved off the view.
	 */
	final void fixTranslation() {
		matrix.getValues(matrixValues);
		float fixX = fixOffset(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float fixY = fixOffset(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	/**
	 * As fixTranslation, and an image smaller than the view is centred along that axis.
	 */
	final void fixScaleTranslation() {
		fixTranslation();
		matrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	/**
	 * Multiplies the zoom by factor around the focus, kept within min and max zoom; with stretch
	 * the limits are widened to 0.75 min and 1.25 max (a pinch may overshoot, and
	 * TouchImageScaleListener animates back).
	 */
	static void scaleImage(TouchImageView view, double factor, float focusX, float focusY, boolean stretch) {
		float lower = stretch ? view.minZoom * 0.75f : view.minZoom;
		float upper = stretch ? view.maxZoom * 1.25f : view.maxZoom;
		float original = view.currentZoom;
		view.currentZoom *= factor;
		if (view.currentZoom > upper) {
			view.currentZoom = upper;
			factor = upper / original;
		} else if (view.currentZoom < lower) {
			view.currentZoom = lower;
			factor = lower / original;
		}
		view.matrix.postScale((float) factor, (float) factor, focusX, focusY);
		view.fixScaleTranslation();
	}

	private float drawableWidth() {
		Drawable drawable = getDrawable();
		return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
	}

	private float drawableHeight() {
		Drawable drawable = getDrawable();
		return drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;
	}

	/**
	 * View coordinates to bitmap coordinates.
	 */
	static PointF toBitmapPoint(TouchImageView view, float x, float y) {
		view.matrix.getValues(view.matrixValues);
		float width = view.getImageWidth() > 0 ? view.getImageWidth() : 1;
		float height = view.getImageHeight() > 0 ? view.getImageHeight() : 1;
		return new PointF((x - view.matrixValues[Matrix.MTRANS_X]) * view.drawableWidth() / width,
				(y - view.matrixValues[Matrix.MTRANS_Y]) * view.drawableHeight() / height);
	}

	/**
	 * Bitmap coordinates to view coordinates.
	 */
	static PointF toViewPoint(TouchImageView view, float x, float y) {
		view.matrix.getValues(view.matrixValues);
		return new PointF(view.matrixValues[Matrix.MTRANS_X] + view.getImageWidth() * x / view.drawableWidth(),
				view.matrixValues[Matrix.MTRANS_Y] + view.getImageHeight() * y / view.drawableHeight());
	}
}
