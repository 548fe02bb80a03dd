/*
 * Shows an image behind a dimmed mask with a fixed crop frame, lets the user drag and pinch-zoom
 * it, and renders the framed area to a bitmap of the requested output size. setImage decodes and
 * orients the file and flags a layout. The next onDraw computes the crop rectangle, mask path and
 * base image rectangle once, and later draws only place the image at imageRect. Touch events move
 * or resize imageRect while keeping the frame covered, and getCroppedBitmap reads cropRect against
 * the zoom of imageRect relative to baseRect.
 */
package com.welrarix.huipai.user.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.DensityUtils;

import java.io.IOException;

public class CropImageView extends View {
	private int cropShape; // 剪裁形状
	private BitmapDrawable image; // 要剪裁的图像
	private float downX = 0, downY = 0; // 手指按下时的坐标
	private float pinchX0 = 0, pinchY0 = 0, pinchX1 = 0, pinchY1 = 0; // 两手指同时点击屏幕时的坐标
	private final int modeDrag = 1; // 拖动
	private final int modePinchStart = 2; // 开始捏合
	private final int modePinch = 3; // 捏合
	/**
	 * Two pointers switch drag to pinchStart on the first event and to pinch on the next; one
	 * pointer always returns to drag.
	 */
	private int touchMode = modeDrag; // 默认是拖动
	private final int defaultWidth = 300;
	private final int defaultHeight = 300;
	private int outputWidth = defaultWidth; // 剪裁后的图像宽度
	private int outputHeight = defaultHeight; // 剪裁后的图像高度
	/**
	 * Set during layout and used while pinching so height follows width proportionally.
	 */
	private float aspectRatio = 0; // 图像的宽高比
	private final float maxScale = 4;// 相对初始图像的最大放大倍数
	private Context context; // 上下文
	// 具体实现说明见onDraw()方法
	private Rect baseRect = new Rect(); // 图像初始显示的位置大小
	/**
	 * Touch handling moves and resizes this rectangle, and onDraw draws the image at it.
	 */
	private Rect imageRect = new Rect(); // 放大缩小并移动后图像的位置大小
	private Rect cropRect = new Rect(); // 剪裁框的位置大小
	private CropFrameDrawable frameDrawable; // 剪裁框的显示样式

	// 缩放中心点
	int centerX, centerY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		frameDrawable = new CropFrameDrawable(context);
		clipPath = new Path();
	}

	/**
	 * 根据方向旋转位图
	 */
	private static Bitmap decodeOriented(String imgPath, BitmapFactory.Options op) {
		try {
			// Decodes with the caller's options, whose sample size is already chosen, before
			// reading the EXIF orientation from the same path.
			Bitmap image = BitmapFactory.decodeFile(imgPath, op);
			ExifInterface mExif = new ExifInterface(imgPath);
			int mRotation = mExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped; any other orientation leaves r at 0 and
			// returns the decoded image unchanged.
			int r = 0;
			if (mRotation == ExifInterface.ORIENTATION_ROTATE_180)
				r = 180;
			else if (mRotation == ExifInterface.ORIENTATION_ROTATE_90)
				r = 90;
			else if (mRotation == ExifInterface.ORIENTATION_ROTATE_270)
				r = 270;
			if (0 == r)
				return image;
			Matrix matrix = new Matrix();
			int w = image.getWidth();
			int h = image.getHeight();
			matrix.setRotate(Integer.valueOf(r));
			// The rotation matrix yields a rotated copy, e.g. a 4000x3000 image tagged 90 becomes
			// 3000x4000; the source is recycled so only one copy stays in memory.
			Bitmap newBitmap = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
			image.recycle();
			return newBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when ExifInterface throws; setImage treats the null as a load failure.
		return null;
	}

	/**
	 * 返回剪裁后的位图<br>
	 * 该位图已调整到合理的尺寸，丢弃无效内容<br>
	 * 使用完毕时请注意调用recycle()方法回收
	 */
	public final Bitmap getCroppedBitmap() {
		// Stays null until a setImage call has decoded successfully.
		if (image == null)
			return null;
		Bitmap result = null;
		// The image is drawn at its current imageRect into a view-sized bitmap, so the crop is
		// taken in screen coordinates; RGB_565 drops any alpha.
		Bitmap temp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);// 对画面进行缓存
		Canvas drawer = new Canvas(temp);
		image.draw(drawer);
		Matrix m = new Matrix();
		// sc undoes the zoom: a base width of 1000 shown at 2000 gives 0.5, shrinking the cut
		// region back toward base scale.
		float sc = baseRect.width() / (float) imageRect.width();
		m.postScale(sc, sc);
		// cropRect fits inside the view because layout clamps the frame size to it.
		Bitmap result1 = Bitmap.createBitmap(temp, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), m, true);
		temp.recycle();
		// Final resize to the output size in pixels, without filtering; the caller must recycle
		// the result.
		result = Bitmap.createScaledBitmap(result1, outputWidth, outputHeight, false);
		result1.recycle();
		return result;
	}

	public final void setImage(Uri imgUri, int cShape, int outputWidth, int outputHeiht) {
		this.cropShape = cShape;
		frameDrawable.setShape(cropShape); // 设定剪裁框形状
		BitmapFactory.Options op = new BitmapFactory.Options();
		// A bounds-only decode reads the dimensions so adjustSampleSize can choose a sample size
		// before the real decode.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgUri.getPath(), op);
		AppUtils.adjustSampleSize(op);
		op.inJustDecodeBounds = false;

		Bitmap temp = decodeOriented(imgUri.getPath(), op);
		// On failure the listener is told and the previous image and output size stay in place.
		if (temp == null) {
			if (loadListener != null)
				loadListener.onLoadFailed();
			return;
		}
		image = new BitmapDrawable(getResources(), temp);// 装入图片
		// The output size is used both as the frame size in dp during layout and as the pixel size
		// of the cropped bitmap.
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeiht;
		needsLayout = true;
		invalidate();
	}

	private LoadErrorListener loadListener;

	public final void setLoadListener(LoadErrorListener l) {
		this.loadListener = l;
	}

	private Path clipPath;
	private boolean needsLayout = true;

	@Override
	protected void onDraw(Canvas canvas) {
		// XXX onDraw()方法的流程是,先对画面中要显示的界面的尺寸进行测量(比如剪裁框的实际尺寸信息是在这里确定的),
		// 在测量完了要显示的界面(比如各个矩形)后,然后对画面进行显示
		if (image == null)
			return;
		// Zero intrinsic sizes would break the aspect ratio division in layout.
		if (image.getIntrinsicWidth() == 0 || image.getIntrinsicHeight() == 0)
			return;
		// Layout needs the view's size, so it runs here, once after each successful setImage.
		if (needsLayout) {
			int cWidth, cHeight;// 确保剪裁框不超出视图
			cWidth = DensityUtils.dpToPx(context, outputWidth);
			cHeight = DensityUtils.dpToPx(context, outputHeight);
			// Shrinks the frame to the view width at the output ratio: 900x600 px in a 720 wide
			// view becomes 720x480.
			if (cWidth > getWidth()) {
				cWidth = getWidth();
				cHeight = cWidth * outputHeight / outputWidth;
			}
			// The height is then capped to the view height minus 65.5dp, and the width is
			// recomputed from the ratio.
			if (cHeight > getHeight() - DensityUtils.dpToPx(getContext(), 65.5f)) {
				cHeight = getHeight() - DensityUtils.dpToPx(getContext(), 65.5f);
				cWidth = cHeight * outputWidth / outputHeight;
			}
			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			// XXX 显示照片、计算剪裁框位置、计算显示出来的剪裁框位置的流程详解
			// 1.计算剪裁框在画面中的实际位置,剪裁只是数学上的简单运算,显示出来的位置和实际的位置是有区别的
			int left, top, height;
			// 可用高度,扣除65.5dp
			height = getHeight() - DensityUtils.dpToPx(getContext(), 65.5f);
			left = (getWidth() - cWidth) / 2;
			// The frame is centred horizontally and within the reduced height, so it sits above
			// the bottom 65.5dp strip.
			top = (height - cHeight) / 2;
			cropRect.set(left, top, left + cWidth, top + cHeight);
			// 2.根据剪裁形状生成遮罩路径
			switch (cropShape) {
			case 0:
				RectF temp = new RectF();
				temp.set(cropRect);
				clipPath.addRect(temp, Path.Direction.CW);
				break;
			// The arc leaves out the bottom chord one fifth of the height up: cHeight 500 gives rr
			// 250, cr 150, acos(0.6) ≈ 53.13°, so the arc starts at 143.13° and sweeps 253.74°,
			// and the clip closes it with a straight edge.
			case 1:
				double rr = cHeight / 2;// 半径
				double cr = rr - (cHeight / 5.0); // 圆心到圆弧的垂点距离
				double ang = Math.acos(cr / rr); // 弧度
				ang = Math.toDegrees(ang); // 角度
				RectF r = new RectF();
				r.set(cropRect);
				// 圆形剪裁区域,去掉底部弧
				clipPath.addArc(r, (float) (90f + ang), (float) (360f - 2 * ang));
				break;
			default:
				break;
			}
			int imgWidth = image.getIntrinsicWidth();
			int imgHeight = image.getIntrinsicHeight();

			// 图像小于剪裁框时放大
			aspectRatio = (float) imgWidth / (float) imgHeight;
			// Only the shorter side is compared with the frame and scaled up, e.g. 800x400 with a
			// 500 tall frame becomes 1000x500; larger images keep their intrinsic size.
			if (imgWidth > imgHeight) { // 宽图微调
				if (imgHeight < cropRect.height()) {
					imgHeight = cropRect.height();
					imgWidth = (int) (imgHeight * aspectRatio);
				}
			} else {// 长图微调
				if (imgWidth < cropRect.width()) {
					imgWidth = cropRect.width();
					imgHeight = (int) (imgWidth / aspectRatio);
				}
			}
			// 3.计算图像居中显示的位置
			left = (getWidth() - imgWidth) / 2;
			top = (height - imgHeight) / 2;
			// baseRect is the zoom-1 reference for the maxScale cap and the crop scale; imageRect
			// starts equal to it.
			baseRect.set(left, top, left + imgWidth, top + imgHeight);
			imageRect.set(baseRect);

			frameDrawable.setBounds(cropRect);
			needsLayout = false;
		}
		image.setBounds(imageRect);
		image.draw(canvas);

		canvas.save();
		// A DIFFERENCE clip keeps only what lies outside the crop shape, so the translucent black
		// darkens just the surround; restore removes the clip before the frame is drawn.
		canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#7f000000"));
		canvas.restore();
		frameDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		if (pointerCount > 1) {
			if (touchMode == modeDrag) {
				// 开始捏合
				touchMode = modePinchStart;
				// The first multi-pointer event only records a baseline, so scaling starts from
				// fresh finger positions.
				pinchX0 = event.getX(0);
				pinchY0 = event.getY(0);
				pinchX1 = event.getX(1);
				pinchY1 = event.getY(1);
			} else if (touchMode == modePinchStart) {
				// 捏合
				touchMode = modePinch;
			}
		} else {
			if (touchMode == modePinchStart || touchMode == modePinch) {
				pinchX0 = pinchY0 = pinchX1 = pinchY1 = 0;
				// 只要有手指抬起,就要重置手指按下坐标位置,免得下次移动时会有跳闪
				downX = event.getX();
				downY = event.getY();
			}
			touchMode = modeDrag;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == modePinch) {
				float pinchUpX0 = event.getX(0);
				float pinchUpY0 = event.getY(0);
				float pinchUpX1 = event.getX(1);
				float pinchUpY1 = event.getY(1);
				// Finger spread on each axis, before and after this move.
				float pdx = Math.abs(pinchX1 - pinchX0);
				float pdy = Math.abs(pinchY1 - pinchY0);
				float pudx = Math.abs(pinchUpX1 - pinchUpX0);
				float pudy = Math.abs(pinchUpY1 - pinchUpY0);
				float scale = 1;
				// The axis whose spread changed more sets the scale: fingers going from 100 to 150
				// apart horizontally give 1.5.
				if (Math.abs(pudy - pdy) > Math.abs(pudx - pdx)) {
					scale = pudy / pdy;
				} else {
					scale = pudx / pdx;
				}
				int newWidth = (int) (imageRect.width() * scale);
				int newHeight = (int) (newWidth / aspectRatio);

				// Shrinking stops at the frame size on either side.
				if (newWidth < cropRect.width()) { // 不允许缩小到小于剪裁框大小
					newWidth = cropRect.width();
					newHeight = cropRect.height();
				}
				if (newHeight < cropRect.height()) {
					newHeight = cropRect.height();
					newWidth = cropRect.width();
				}
				// Zoom is capped at maxScale times the base width, e.g. base 1000 stops at 4000.
				if (newWidth / (float) (baseRect.width()) >= maxScale) { // 不允许放大显示到大于初始图像的maxScale倍
					newWidth = (int) (baseRect.width() * maxScale);
					newHeight = (int) (newWidth / aspectRatio);
				}
				int left = imageRect.left, top = imageRect.top, right = imageRect.right, bottom = imageRect.bottom;
				int dW = newWidth - imageRect.width();
				int dH = newHeight - imageRect.height();
				// At or below frame size the resize is dropped and only the edge clamps below
				// apply.
				if (newWidth - cropRect.width() <= 0 || newHeight - cropRect.height() <= 0) {
					dW = 0;
					dH = 0;
				}

				// The view centre's relative spot in the image stays fixed: cxP 0.25 with 400 more
				// width moves left out by 100 and right by 300.
				float cxP = (float) (centerX - imageRect.left) / (float) (imageRect.width());
				float cYP = (float) (centerY - imageRect.top) / (float) (imageRect.height());
				left -= dW * cxP;
				top -= dH * cYP;
				right += dW * (1 - cxP);
				bottom += dH * (1 - cYP);

				// Edges are pulled back so the image still covers the whole frame.
				if (left > cropRect.left)
					left = cropRect.left;
				if (top > cropRect.top)
					top = cropRect.top;
				if (right < cropRect.right)
					right = cropRect.right;
				if (bottom < cropRect.bottom)
					bottom = cropRect.bottom;

				imageRect.set(left, top, right, bottom);

				invalidate();
				// These positions become the next baseline, so each move scales by its own step.
				pinchX0 = pinchUpX0;
				pinchY0 = pinchUpY0;
				pinchX1 = pinchUpX1;
				pinchY1 = pinchUpY1;
			} else if (touchMode == modeDrag) {
				// downX and downY are updated each move, so the offset is just the step since the
				// last event.
				int dx = (int) (event.getX() - downX);
				int dy = (int) (event.getY() - downY);
				downX = event.getX();
				downY = event.getY();
				if (dx != 0 || dy != 0) {
					imageRect.offset(dx, dy);
					int left, top;
					boolean needsEdit = false; // 是否需要修正图像的位置,拖动后可能会越过剪裁框边界
					left = imageRect.left;
					top = imageRect.top;
					// Keeps the image covering the frame: with a frame from 100 to 600 and an
					// image 1000 wide, left stays between -400 and 100.
					if (left < cropRect.right - imageRect.width()) {
						left = cropRect.right - imageRect.width();
						needsEdit = true;
					}
					if (top < cropRect.bottom - imageRect.height()) {
						top = cropRect.bottom - imageRect.height();
						needsEdit = true;
					}
					if (left > cropRect.left) {
						left = cropRect.left;
						needsEdit = true;
					}
					if (top > cropRect.top) {
						top = cropRect.top;
						needsEdit = true;
					}
					if (needsEdit) {
						imageRect.offsetTo(left, top);
					}
					invalidate();
				}
			}
			// XXX 注意,即使dx和dy都等于0,也要返回true,
			// 因为这里只判断了dx及dy的移动量为0,即使手指按住不放时也是此值,返回false后,程序就以为之后的事件不会发生,就不会再调用本方法,就永远不会收到抬手指的事件了
			return true;
		}
		// Every event is consumed so the rest of the gesture keeps arriving.
		return true;
	}
}
