/*
 * Turns touches on the finder view into calls on one OnZoomListener. A second finger sets the
 * reference spread and starts zoom mode, and later moves compare the spread against it to zoom or
 * resize the frame. With one finger, moves report offsets for placing the detection area when
 * PublicPara.moveImagePos is set. A release near the press point reports a click.
 */
package com.welrarix.huipai.user.hoidcode;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;

import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.camera.CameraManager;

import java.util.Date;

public class OnFinderViewTouchListener implements OnTouchListener {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;
	/**
	 * Spread ratio seen at the previous zoom move; reset to 1 when a finger lifts, so the next
	 * pinch starts from no change.
	 */
	private float oldScale=1;
	private float oldDist;
	private OnZoomListener onZoomListener;
	private int clickTimes = 0;
	private long firstClickTime = 0;
	private static final int MAX_CLICK_TIME=3000;
	private static final int MAX_CLICK_COUNT=5;
	// 用来记录拖拉图片移动的坐标位置
    private int lastX = 0, lastY = 0;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			if (oldDist > 10f) {
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			oldScale=1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Example: oldDist 100 and newDist 150 give 1.5, which is above oldScale 1, so
					// the spread counts as growing. oldScale is updated on every move, so the 0.01
					// test compares consecutive moves, not the whole pinch.
					float newScale = (newDist/oldDist);
					if(Math.abs(newScale - oldScale) > 0.01){
						if(onZoomListener!=null){
							// Spreading the fingers calls zoomOut and pinching calls zoomIn. With
							// adjustDrareviaPreviewSize set and both fingers inside the frame's
							// horizontal span, the frame size changes instead.
							if(newScale > oldScale){
								if(PublicPara.adjustDrareviaPreviewSize && isInResizeArea(v,event)){
									onZoomListener.sizeEnlarge();
								}else{
									onZoomListener.zoomOut();
								}
							}else{
								if(PublicPara.adjustDrareviaPreviewSize && isInResizeArea(v,event)){
									onZoomListener.sizeReduce();
								}else{
									onZoomListener.zoomIn();
								}
							}
						}
					}
					oldScale = newScale;
				}
			} else if (PublicPara.moveImagePos) { // 调节二维码检测区域位置
                // Offsets are measured from the ACTION_DOWN point, which moves do not update, so
                // each call carries the total drag so far.
                onZoomListener.Move((int) event.getX() - lastX, (int) event.getY() - lastY);
            }
			break;
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
            // 记录触点坐标
			lastX = (int) event.getX();
            lastY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int x = (int) event.getX();
			int y = (int) event.getY();

			// A release within the system touch slop of the press point on both axes counts as a
			// tap, reported at the release coordinates.
			int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			if (Math.abs(lastX - x) <= slop && Math.abs(lastY - y) <= slop) {
				if (onZoomListener != null)
					onZoomListener.click(x, y);
			}
			break;
		default:
			break;
		}

		// Counts releases whose x is below a third of the view height: the first stores
		// firstClickTime, later ones increment, and the one after MAX_CLICK_COUNT sets the count
		// back to 0.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() < v.getHeight() / 3) {
				if (clickTimes == 0) {
					++clickTimes;
					firstClickTime = new Date().getTime();
				} else if (clickTimes >= MAX_CLICK_COUNT) {
					long diffTime = new Date().getTime() - firstClickTime;
					if (diffTime < MAX_CLICK_TIME) {
						clickTimes = 0;
					} else {
						clickTimes = 0;
					}
				} else
					++clickTimes;
			}
		}
		return true;
	}
	
	public void setOnZoomListener(OnZoomListener onZoomListener) {
		this.onZoomListener = onZoomListener;
	}
	
	public static interface OnZoomListener{
		public void Move(int newX,int newY);
		public void click(int x,int y);
		public void sizeEnlarge();
		public void sizeReduce();
		public void zoomIn();
		public void zoomOut();
	}

	/**
	 * 判断是否在自适应大小的范围内
	 */
	private boolean isInResizeArea(View v, MotionEvent event) {
		// Only the x of pointers 0 and 1 is tested, strictly inside the left and right edges; y
		// plays no part.
		Rect mPreRect = CameraManager.getInstance().getMaxPreviewFrameRect();
		if (event.getX(0) < mPreRect.right && event.getX(0) > mPreRect.left
					&& event.getX(1) < mPreRect.right
					&& event.getX(1) > mPreRect.left) {
			return true;
		}
		return false;
	}
	/**
	 * 两点的距离
	 */
	private float spacing(MotionEvent event) {
		// Distance between pointers 0 and 1; it is called only at a second-pointer down or in zoom
		// mode.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
