/*
 * Draws the scan overlay above the camera preview. It paints a mask with the framing area cut out,
 * a highlighted rectangle frame or circle depending on the scan type, a fading hint picture with a
 * caption, and a moving scan line for the rectangular types. onDraw reads the framing rectangle
 * from CameraManager on every pass and schedules its own next redraw, so the view animates
 * continuously. setScanType and resetHint restart the hint fade, which resumeTime and alphaIndex
 * time across redraws. dispatchTouchEvent also counts taps in the top-left corner and reports a
 * quick sequence through ViewfinderListener.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.welrarix.huipai.user.tools.AppUtils;

public class ViewfinderView extends View {

	private ViewfinderListener listener;
	private int tapCount;
	private long firstTapTime;
	/**
	 * A square in raw screen coordinates at the top-left corner, one sixth of the display width on
	 * each side. On a 1080 px wide display it spans 0 to 180.
	 */
	private RectF tapArea;

	// redraw delays of the circular drarevia frame
	private static final long ANIMATION_DELAY = 100L;
	/**
	 * Used instead of ANIMATION_DELAY while flashLevel is above 0, so the circle redraws every 15
	 * ms rather than every 100 ms.
	 */
	private static final long HIGHLIGHTANIMATION_DELAY = 15L;

	// index into frameBitmapAlphaCycle; the hint is drawn while it is not negative
	private int alphaIndex;

	/**
	 * The hint fade reads this table downwards. resetHint starts at index 7 (alpha 225), and each
	 * step goes through 192, 160, 128, 96, 64 and 32 to 0 before the hint stops at -1.
	 */
	private static final int[] frameBitmapAlphaCycle = { 0, 32, 64, 96, 128, 160, 192, 225, 255, 225, 192, 160, 128, 96, 64, 32 };

	// current position of the scan line
	private int scanLineY;

	private long lastAlphaTime;
	/**
	 * The hint starts fading once one second has passed since this time. 0 means resetHintTimer
	 * has not run yet.
	 */
	private long resumeTime = 0;

	private Paint paint;
	private Bitmap frameBitmap;
	private Bitmap scaledBitmap;
	private Rect frameRect;
	private String hintText;
	private float hintTextWidth;
	private int hintTextSize;
	private int hintMargin;

	// width and length of the corner marks
	private int lineWidth = 4;
	/**
	 * Defaults only. The constructor replaces both with dimension resources.
	 */
	private int cornerLength = 60;

	private int scanType;
	private Bitmap scanLineBitmap;
	private Rect scanLineRect;

	/**
	 * maskColor fills the area outside the frame. highlightColor draws the frame and the scan
	 * line, and flashColor replaces it on the circle while flashLevel is above 0.
	 */
	private final int maskColor;
	private int highlightColor;
	private int flashColor;

	private Resources resources;
	private PorterDuffXfermode xfermode;
	private int flashLevel;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		resources = getResources();
		lineWidth = resources.getDimensionPixelSize(R.dimen.view_finder_line_width);
		maskColor = resources.getColor(R.color.viewfinder_mask);
		cornerLength = resources.getDimensionPixelSize(R.dimen.view_finder_rect_width);
		// SRC_OUT keeps nothing of the destination where a shape is drawn, which is how the frame
		// area is cut out of the mask.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
		scanType = ScanType.DRAREVIA;
		scanLineRect = new Rect();
		hintMargin = resources.getDimensionPixelSize(R.dimen.viewfinder_view_hint_top_margin);
		hintTextSize = resources.getDimensionPixelSize(R.dimen.camera_scan_type_text_size);
		highlightColor = resources.getColor(R.color.blue_text);
		flashColor = resources.getColor(R.color.yellow_text);
		scanLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_2d_move_pic);

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		tapArea = new RectF(0, 0, dm.widthPixels / 6, dm.widthPixels / 6);
	}

	private void drawFrameMask(Canvas canvas) {
		// The mask covers the whole canvas, then the frame rectangle is cleared from it. The
		// xfermode is removed again so the corners blend normally.
		canvas.drawColor(maskColor);
		paint.setXfermode(xfermode);
		paint.setColor(getResources().getColor(R.color.transparent));
		canvas.drawRect(frameRect, paint);
		paint.setXfermode(null);

		// Each corner is two bars, 2 × lineWidth thick, centred on the frame edge and cornerLength
		// long. With lineWidth 4, cornerLength 60 and the top-left corner at (100, 100), the bars
		// span x 96–104, y 96–160 and x 100–160, y 96–104.
		paint.setColor(highlightColor);
		// top left corner
		canvas.drawRect(frameRect.left - lineWidth, frameRect.top - lineWidth, frameRect.left + lineWidth, frameRect.top + cornerLength, paint);
		canvas.drawRect(frameRect.left, frameRect.top - lineWidth, frameRect.left + cornerLength, frameRect.top + lineWidth, paint);
		// top right corner
		canvas.drawRect(frameRect.right - lineWidth, frameRect.top - lineWidth, frameRect.right + lineWidth, frameRect.top + cornerLength, paint);
		canvas.drawRect(frameRect.right - cornerLength, frameRect.top - lineWidth, frameRect.right + lineWidth, frameRect.top + lineWidth, paint);
		// bottom left corner
		canvas.drawRect(frameRect.left - lineWidth, frameRect.bottom - cornerLength, frameRect.left + lineWidth, frameRect.bottom + lineWidth, paint);
		canvas.drawRect(frameRect.left, frameRect.bottom - lineWidth, frameRect.left + cornerLength, frameRect.bottom + lineWidth, paint);
		// bottom right corner
		canvas.drawRect(frameRect.right - cornerLength, frameRect.bottom - lineWidth, frameRect.right + lineWidth, frameRect.bottom + lineWidth, paint);
		canvas.drawRect(frameRect.right - lineWidth, frameRect.bottom - cornerLength, frameRect.right + lineWidth, frameRect.bottom + lineWidth, paint);
	}

	/**
	 * Drops the cached hint bitmaps and text and starts the hint animation again.
	 */
	public final void resetHint() {
		// Recycled bitmaps are set to null, so onDraw decodes and scales them again for the
		// current scan type.
		if(frameBitmap != null) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		if(scaledBitmap != null) {
			scaledBitmap.recycle();
			scaledBitmap = null;
		}
		hintText = null;
		hintTextWidth = 0;
		// Index 7 starts the fade at alpha 225. scanLineY 0 makes onDraw restart the line at the
		// frame top.
		alphaIndex = 7;
		scanLineY = 0;
		invalidate();
	}

	/**
	 * Switches the scan type and restarts the hint animation.
	 * @param type
	 */
	public final void setScanType(int type) {
		// Choosing the current type again leaves the running hint animation untouched.
		if (scanType == type) {
			return;
		}

		scanType = type;
		resetHintTimer();

		resetHint();
	}

	public final void setListener(ViewfinderListener listener) {
		this.listener = listener;
	}

	public final void resetHintTimer() {
		// The first call holds the hint for 1.4 s in total (400 ms plus the 1 s in onDraw). Every
		// later call holds it for 1 s.
		if (resumeTime == 0) { 
			resumeTime = System.currentTimeMillis() + 400;
		} else {
			resumeTime = System.currentTimeMillis();
		}
	}

	public final void setFlashLevel(int level) {
		this.flashLevel = level;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_UP events inside tapArea are counted and consumed. Every other event,
		// including the matching down events, is dispatched normally.
		if (event.getAction() == MotionEvent.ACTION_UP && tapArea.contains(event.getRawX(), event.getRawY())) {
			// Taps 1 to 5 fill the counter. The sixth up event resets it and calls the listener if
			// it came within 2000 ms of the first. A slower sequence is dropped, and the next tap
			// starts a new count.
			if (tapCount == 0) {
				tapCount++;
				firstTapTime = System.currentTimeMillis();
			} else {
				if (tapCount >= 5) {
					long delta = System.currentTimeMillis() - firstTapTime;
					tapCount = 0;
					if (delta < 2000 && listener != null) {
						listener.onTapped();
					}
				} else {
					tapCount++;
				}
			}
			return true;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Both hint bitmaps are released when the view leaves the window. They are nulled so a
		// later onDraw loads them again.
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
			scaledBitmap = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The framing rectangle is read on every pass, so changes in CameraManager appear on the
		// next redraw.
		frameRect = CameraManager.getInstance().getFramingRect();
		// scanLineY 0 marks a line that has not been placed yet; it starts at the frame top.
		if (scanLineY == 0) {
			scanLineY = frameRect.top;
		}

		paint.setColor(maskColor);
		int mx = frameRect.left + (frameRect.right - frameRect.left) / 2;
		int my = frameRect.top + (frameRect.bottom - frameRect.top) / 2;
		// scanType is 1-based, hence the - 1 when indexing ScanTypeSwitch.CASES.
		switch (ScanTypeSwitch.CASES[scanType - 1]) {
		case 3: // ScanType.QR_CODE
			if (hintText == null) {
				hintText = resources.getString(R.string.circle_menu_2dbarcode_text);
			}
			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_qrcode);
			}

			drawFrameMask(canvas);
			break;
		case 1: // ScanType.DRAREVIA
			if (hintText == null) {
				hintText = resources.getString(R.string.circle_menu_drarevia_text);
			}
			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(resources,R.drawable.scan_drarevia);
			}
			// The radius is 90 % of half the frame width. A 600 px wide frame gives 300 - 30 =
			// 270.
			int radius = (int) (frameRect.width() / 2.0 - frameRect.width() / 2.0 * 0.1);

			paint.setAntiAlias(true);
			canvas.drawColor(maskColor);
			paint.setXfermode(xfermode);
			paint.setColor(getResources().getColor(R.color.transparent));
			canvas.drawCircle(mx, my, radius, paint);
			paint.setXfermode(null);

			// The ring uses mx, but its centre is half the frame width below the top. It lines up
			// with the hole at my only when the frame is square.
			paint.setColor(highlightColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(lineWidth);

			if (flashLevel > 0) {
				paint.setColor(flashColor);
			}
			// the ring is centred half a frame width below the top
			canvas.drawCircle(mx, frameRect.top + (frameRect.right - frameRect.left) / 2, radius, paint);
			break;
		case 4: // ScanType.BARCODE
			if (hintText == null) {
				hintText = resources.getString(R.string.circle_menu_barcode_text);
			}
			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_barcode);
			}
			drawFrameMask(canvas);
			break;
		case 2: // ScanType.BQ_CODE
			if (hintText == null) {
				hintText = resources.getString(R.string.circle_menu_bq_text);
			}
			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_bqcode);
			}
			drawFrameMask(canvas);
			break;
		}

		if (alphaIndex >= 0) {
			// Resetting clears the stroke style, stroke width and xfermode left by the circle
			// drawing, so the picture and caption are drawn filled and plainly blended.
			paint.reset();
			// hint picture and text, fading out
			if (scaledBitmap == null) {
				// The picture is first scaled to half the frame width. If it then comes within 60
				// px of the frame height, it is rescaled to 4/5 of that height. For a 600 × 400
				// frame and a 200 × 300 picture, 1.5 gives 300 × 450, which exceeds 340. The scale
				// then becomes 400 × 0.8 / 300 ≈ 1.07, about 213 × 320.
				float scale = (frameRect.width() / 2f) / frameBitmap.getWidth();
				scaledBitmap = AppUtils.scaleBitmap(frameBitmap, scale, scale);
				// too tall for the frame: scale by the height instead
				if (scaledBitmap.getHeight() >= (frameRect.height() - 60)) {
					scale = frameRect.height() * 4f / 5f / frameBitmap.getHeight();
					scaledBitmap.recycle();
					scaledBitmap = AppUtils.scaleBitmap(frameBitmap, scale, scale);
				}
			}
			// right - (w + bw) / 2 equals left + (w - bw) / 2, which centres the picture
			// horizontally. y centres it vertically in the same way.
			int x = frameRect.right - (frameRect.width() + scaledBitmap.getWidth()) / 2;
			int y = frameRect.bottom - (frameRect.height() + scaledBitmap.getHeight()) / 2;
			paint.setAntiAlias(true);
			paint.setAlpha(frameBitmapAlphaCycle[alphaIndex]);
			canvas.drawBitmap(scaledBitmap, x, y, paint);
			paint.setColor(Color.argb(frameBitmapAlphaCycle[alphaIndex], 0xff, 0xff, 0xff));
			paint.setTextSize(hintTextSize);
			// The width is measured once per hint and kept until resetHint sets it back to 0.
			if (hintTextWidth == 0) {
				hintTextWidth = paint.measureText(hintText);
			}
			// The caption is centred across the whole canvas, not the frame, with its baseline
			// hintMargin below the frame.
			float textX = (canvas.getWidth() - hintTextWidth) / 2;
			float textY = frameRect.bottom + hintMargin;
			// At index 0 the caption becomes fully transparent, as the picture already is.
			if (alphaIndex == 0) {
				paint.setColor(Color.argb(0, 0, 0, 0));
			}
			canvas.drawText(hintText, textX, textY, paint);

			// After the hold time, alphaIndex drops by at most one per 100 ms however often onDraw
			// runs. From index 7 the hint is gone after eight steps, about 0.8 s.
			if (System.currentTimeMillis() - resumeTime >= 1000) {
				if (System.currentTimeMillis() - lastAlphaTime >= 100) {
					alphaIndex--;
					lastAlphaTime = System.currentTimeMillis();
				}
			}
		}
		paint.setColor(highlightColor);
		switch (ScanTypeSwitch.CASES[scanType - 1]) {
		case 3: // ScanType.QR_CODE
		case 2: { // ScanType.BQ_CODE
			scanLineRect.setEmpty();
			// The line picture is stretched to the frame width with its bottom edge at scanLineY
			// and clipped to the frame, so it slides in from the top.
			scanLineRect.set(frameRect.left, scanLineY - scanLineBitmap.getHeight(), frameRect.right, scanLineY);
			canvas.save();
			canvas.clipRect(frameRect);
			canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);
			canvas.restore();

			// Moving 4 px per redraw every 20 ms gives about 200 px per second. The line wraps to
			// the frame top when it reaches the bottom edge.
			scanLineY += 4;
			if (scanLineY >= frameRect.bottom) {
				scanLineY = frameRect.top;
			}
			if (alphaIndex < 0) {
				// hint is gone, only the frame needs redrawing
				postInvalidateDelayed(20L, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
			} else {
				// also redraw the hint text below the frame
				postInvalidateDelayed(20L, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom + hintMargin * 2);
			}
		}
			break;
		case 4: { // ScanType.BARCODE
			scanLineRect.setEmpty();
			// For barcodes the line is a solid bar lineWidth tall, moving 4 px every 30 ms.
			scanLineRect.set(frameRect.left, scanLineY, frameRect.right, scanLineY + lineWidth);
			canvas.drawRect(scanLineRect, paint);

			scanLineY += 4;
			if (scanLineY >= frameRect.bottom) {
				scanLineY = frameRect.top;
			}
			if (alphaIndex < 0) {
				// hint is gone, only the frame needs redrawing
				postInvalidateDelayed(30L, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
			} else {
				// also redraw the hint text below the frame
				postInvalidateDelayed(30L, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom + hintMargin *2);
			}
		}
			break;
		case 1: { // ScanType.DRAREVIA
			// The circle type has no scan line. It only schedules a redraw of the whole view.
			if (flashLevel > 0) {
				postInvalidateDelayed(HIGHLIGHTANIMATION_DELAY);
			} else {
				postInvalidateDelayed(ANIMATION_DELAY);
			}
		}
			break;
		}
		// The paint is reset at the end so the next pass starts from default settings.
		paint.reset();
	}
}
