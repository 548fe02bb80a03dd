/*
 * Turns touches on a view into zoom and tap callbacks on a GestureListener. touchMode becomes 1
 * when the first finger goes down, 2 when a second finger opens a pinch wider than 10 px, and 0
 * when a finger lifts. Zoom callbacks need AppPrefs.autoFocus and both pointers horizontally
 * inside the square framing rect. Every event is consumed.
 */
package com.welrarix.huipai.user.hoidcode;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.camera.CameraManager;

import java.util.Date;

public final class PinchZoomTouchListener implements View.OnTouchListener {
    private int touchMode = 0;
    private float initialSpan;
    /**
     * Holds the ratio from the previous move, not from the pinch start, and returns to 1 when a
     * pointer lifts.
     */
    private float scale = 1.0F;
    private int tapCount = 0;
    private long lastTapTime = 0;
    private int downX = 0;
    private int downY = 0;
    private GestureListener listener;

    /**
     * Only the x of the first two pointers is tested, against the rect's left and right with the
     * edges excluded; y is not checked.
     */
    private static boolean isInsideRect(MotionEvent me) {
        Rect r = CameraManager.getInstance().getSquareFramingRect();
        if (me.getX(0) < r.right && me.getX(0) > r.left && me.getX(1) < r.right && me.getX(1) > r.left)
            return true;
        else
            return false;
    }

    /**
     * Straight-line distance between the first two pointers: 30 px apart across and 40 down gives
     * 50.
     */
    private static float spacing(MotionEvent me) {
        float x = me.getX(0) - me.getX(1);
        float y = me.getY(0) - me.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Masking with 0xff strips the pointer index bits and leaves the action type.
        switch (0xff & event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = 1;
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // touchMode 为 2 表示双指缩放
                if (touchMode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Direction is judged against the previous ratio. From a 100 px start, a
                        // move to 150 gives 1.5 against 1.0, so onZoomIn fires; a move to 150.5
                        // then changes the ratio by about 0.005, fires nothing, and still becomes
                        // the new scale.
                        float tempScale = newDist / initialSpan;
                        if (Math.abs(tempScale - scale) > 0.01) {
                            if (listener != null) {
                                if (tempScale > scale) {
                                    if (AppPrefs.autoFocus) {
                                        if (isInsideRect(event))
                                            listener.onZoomIn();
                                    }
                                } else {
                                    if (AppPrefs.autoFocus) {
                                        if (isInsideRect(event))
                                            listener.onZoomOut();
                                    }
                                }
                            }
                        }
                        scale = tempScale;
                    }
                } else if (AppPrefs.torchOn) {
                    float x = event.getX();
                    float y = event.getY();
                }
                break;

            case MotionEvent.ACTION_UP: {
                int moveX = (int) event.getX() - downX;
                int moveY = (int) event.getY() - downY;
                ViewConfiguration vc = ViewConfiguration.get(v.getContext());
                // A tap is a release within the system touch slop of the ACTION_DOWN point on both
                // axes.
                int slop = vc.getScaledTouchSlop();
                if (Math.abs(moveX) <= slop && Math.abs(moveY) <= slop && listener != null)
                    listener.onTap();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                initialSpan = spacing(event);
                // A span of 10 px or less leaves touchMode unchanged, so fingers that land almost
                // together do not start a pinch.
                if (initialSpan > 10f)
                    touchMode = 2;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the pinch, even while other fingers remain down.
                touchMode = 0;
                scale = 1.0f;
                break;

            default:
                return true;
        }

        // Counts releases whose x is below a third of the view's height: the first stores the
        // time, the next four raise tapCount to 5, and the sixth resets it to 0.
        long gapTime = 0;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() < v.getHeight() / 3) {
                if (tapCount == 0) {
                    tapCount++;
                    lastTapTime = new Date().getTime();
                    return true;
                } else if (tapCount >= 5) {
                    Date now = new Date();
                    gapTime = now.getTime() - lastTapTime;
                    tapCount = 0;
                    return true;
                } else {
                    tapCount++;
                }
            }
        }
        return true;
    }
}
