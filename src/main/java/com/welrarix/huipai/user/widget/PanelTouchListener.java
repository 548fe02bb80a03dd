/*
 * Handles raw touches on the Panel. While the panel is locked every event is swallowed. Otherwise
 * a down shows the pressed handle background, and each event is passed to the gesture detector.
 */
package com.welrarix.huipai.user.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener
	implements android.view.View.OnTouchListener
{

	final Panel panel;

	PanelTouchListener(Panel panel1)
	{
		super();
		panel = panel1;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if (panel.locked)
		{
			return true;
		}
		int i = motionevent.getAction();
		if (i == 0)
		{
			panel.handle.setBackgroundDrawable(panel.pressedBackground);
			if (panel.raiseOnTouch)
			{
				panel.bringToFront();
			}
		}
		// on release without a gesture, schedule the settle animation
		if (!panel.gestureDetector.onTouchEvent(motionevent) && i == 1)
		{
			// A fling above 50 px/s makes the detector return true, so only the other releases get
			// here to queue a 2000 settle message 16 ms ahead.
			long l = SystemClock.uptimeMillis();
			panel.lastTouchTime = l;
			panel.nextTime = 16L + panel.lastTouchTime;
			Panel.startAnimating(panel);
			panel.handler.removeMessages(1000);
			panel.handler.removeMessages(2000);
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(2000), panel.nextTime);
			// locked is read again here, after Panel.startAnimating has run.
			if (!panel.locked)
			{
				panel.handle.setBackgroundDrawable(panel.normalBackground);
			}
		}
		// Returning false lets the view's own touch handling, including its click listener, still
		// run.
		return false;
	}
}
