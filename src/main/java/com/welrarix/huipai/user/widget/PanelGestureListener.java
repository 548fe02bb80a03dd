/*
 * Turns GestureDetector callbacks into Panel movement. onDown sets the panel's tracked positions
 * and times to -1. onScroll moves the content by the total drag, within the panel's range, and
 * records the last two event points. onFling turns those points into a velocity, and a speed above
 * 50 px/s starts a fling animation through the panel's handler.
 */
package com.welrarix.huipai.user.widget;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class PanelGestureListener
	implements GestureDetector.OnGestureListener
{

	/**
	 * Drag totals since the last onDown. GestureDetector reports distances as previous minus
	 * current, so subtracting each one adds up the movement.
	 */
	float scrollX;
	float scrollY;
	final Panel panel;

	PanelGestureListener(Panel panel1)
	{
		super();
		panel = panel1;
	}

	@Override
	public final boolean onDown(MotionEvent motionevent)
	{
		scrollY = 0.0F;
		scrollX = 0.0F;
		panel.prevX = panel.curX = panel.prevY = panel.curY = -1F;
		panel.prevTime = panel.curTime = -1F;
		panel.reset();
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		panel.state = ScrollState.FLING;
		float f2;
		float f3;
		float f4;
		// velocity in pixels per second from the last tracked positions
		if (panel.prevX == -1F && panel.prevY == -1F)
		{
			// prev is still -1 when fewer than two onScroll calls followed onDown, so the first
			// event argument stands in for the older point.
			f2 = (panel.curX - motionevent.getRawX()) / (panel.curTime - (float)motionevent.getEventTime()) * 1000F;
			f3 = (panel.curY - motionevent.getRawY()) / (panel.curTime - (float)motionevent.getEventTime()) * 1000F;
		} else
		{
			// Example: curX 300, prevX 200, curTime 1100, prevTime 1000 gives 100 px / 100 ms *
			// 1000 = 1000 px/s.
			f2 = (panel.curX - panel.prevX) / (panel.curTime - panel.prevTime) * 1000F;
			f3 = (panel.curY - panel.prevY) / (panel.curTime - panel.prevTime) * 1000F;
		}
		if (panel.orientation == 1)
		{
			f4 = f3;
		} else
		{
			f4 = f2;
		}
		panel.velocity = f4;
		if (Math.abs(panel.velocity) > 50F)
		{
			int delta;
			if (panel.velocity > 0.0F)
			{
				delta = panel.flingDistance;
			} else
			{
				delta = -panel.flingDistance;
			}
			panel.flingDelta = delta;
			long l = SystemClock.uptimeMillis();
			panel.lastTouchTime = l;
			// The first step is due 16 ms from now. Pending 1000 and 2000 messages are removed
			// before queuing, so only this step is waiting.
			panel.nextTime = l + 16L;
			Panel.startAnimating(panel);
			panel.handler.removeMessages(1000);
			panel.handler.removeMessages(2000);
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextTime);
			return true;
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent motionevent)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		panel.state = ScrollState.SCROLL;
		// Orientation 1 moves only on y. Edge 0 passes the bounds [-rangeY, 0] and any other edge
		// [0, rangeY]; horizontally, edge 2 uses [-rangeX, 0]. Example: a 40 px upward drag with
		// edge 0 and rangeY 100 leaves scrollY at -40.
		if (panel.orientation == 1)
		{
			scrollY = scrollY - f1;
			if (panel.edge == 0)
			{
				f1 = Panel.clampOffset(scrollY, -panel.rangeY, 0);
			} else
			{
				f1 = Panel.clampOffset(scrollY, 0, panel.rangeY);
			}
			f = 0.0F;
		} else
		{
			scrollX = scrollX - f;
			if (panel.edge == 2)
			{
				f = (float)Panel.clampOffset(scrollX, -panel.rangeX, 0);
			} else
			{
				f = (float)Panel.clampOffset(scrollX, 0, panel.rangeX);
			}
			f1 = 0.0F;
		}
        if (f != panel.offsetX || f1 != panel.offsetY) {
            panel.offsetX = f;
            panel.offsetY = f1;
        }
		panel.invalidate();
		// The current sample moves into prev before this event is stored, so onFling sees the two
		// latest points.
		panel.prevX = panel.curX;
		panel.prevY = panel.curY;
		panel.prevTime = panel.curTime;
		panel.curX = motionevent1.getRawX();
		panel.curY = motionevent1.getRawY();
		panel.curTime = motionevent1.getEventTime();
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent motionevent)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		return false;
	}
}
