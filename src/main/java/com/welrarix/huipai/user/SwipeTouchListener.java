/*
 * Turns touch events on a SwipeView into paged horizontal scrolling. A down event records the
 * start point, a move tracks the last horizontal delta and direction, and an up event snaps to a
 * page in snapToPage. If the view's touchListener is set and either interception is off or a
 * synthetic event was dispatched, that listener gets every event, and a snap follows only when it
 * consumes the up event. Without a touchListener, the dispatched flag makes the next event pass
 * through once.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener
  implements View.OnTouchListener
{
  final SwipeView activity;
  private boolean dispatched;
  private int lastDeltaX;
  private int lastDirection;
  private boolean touchIdle;

  private SwipeTouchListener(SwipeView swipeView)
  {
    this.activity = swipeView;
    this.dispatched = false;
    this.touchIdle = true;
  }

  SwipeTouchListener(SwipeView swipeView, byte unused)
  {
    this(swipeView);
  }

  // Picks the page to settle on from the last swipe direction and distance.
  private boolean snapToPage()
  {
    float scrollX = this.activity.getScrollX();
    // pageCount is the container width measured in pages, e.g. 960 / 320 = 3. page is the
    // fractional page under scrollX, e.g. 400 / 320 = 1.25.
    float pageCount = (float)this.activity.container.getMeasuredWidth() / this.activity.pageWidth;
    float page = scrollX / this.activity.pageWidth;
    int targetPage;
    // Forward: a drag beyond threshold advances unless currentPage is already the last one. A
    // shorter drag advances only when the rounded page equals the last index. For example, page
    // 1.25 with currentPage 1 of 3 and a long drag gives (int) 2.25 = 2.
    if (this.lastDirection == 1)
    {
      if (this.lastDeltaX > this.activity.threshold ? !((float)this.activity.currentPage < pageCount - 1.0F) : Math.round(page) != (int)(pageCount - 1.0F))
      {
        targetPage = this.activity.currentPage;
      }
      else
      {
        page += 1.0F;
        targetPage = (int)page;
      }
    }
    else if (this.lastDeltaX >= -this.activity.threshold && Math.round(page) != 0)
    {
      targetPage = this.activity.currentPage;
    }
    else
    {
      targetPage = (int)page;
    }
    // Converting to pixels and back yields targetPage again, since the same pageWidth is applied
    // both ways.
    float targetScrollX = targetPage * this.activity.pageWidth;
    this.activity.scrollToPage((int)targetScrollX / this.activity.pageWidth);
    // Resets the drag state before notifying the view, so the next gesture starts clean.
    this.touchIdle = true;
    this.lastDeltaX = 0;
    this.activity.onSwipeEnd();
    this.activity.onPageSettled();
    return true;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if ((this.activity.touchListener != null && !this.activity.interceptTouch) || (this.activity.touchListener != null && this.dispatched))
    {
      if (this.activity.touchListener.onTouch(view, event) && event.getAction() == 1)
        snapToPage();
      return true;
    }
    if (this.dispatched)
    {
      this.dispatched = false;
      return false;
    }
    switch (event.getAction())
    {
    case 0:
      this.activity.lastTouchX = (int)event.getX();
      this.activity.lastTouchY = (int)event.getY();
      this.touchIdle = false;
      return false;
    case 1:
      return snapToPage();
    case 2:
      // deltaX is the start x minus the current x, so it is positive when the finger moves left.
      int deltaX = this.activity.lastTouchX - (int)event.getX();
      int direction = -1;
      // Direction 1 holds while deltaX keeps up with its last value within 4 px; otherwise it is
      // -1. For example, last 20 and now 18 keeps 1, but now 10 gives -1.
      if (deltaX < 0 ? this.lastDeltaX + 4 <= deltaX : this.lastDeltaX - 4 <= deltaX)
        direction = 1;
      // On a direction change mid-gesture, the start point moves to the current x, so deltaX
      // restarts at 0.
      if (direction != this.lastDirection && !this.touchIdle)
      {
        this.activity.lastTouchX = (int)event.getX();
        deltaX = this.activity.lastTouchX - (int)event.getX();
      }
      this.lastDeltaX = deltaX;
      this.lastDirection = direction;
      if (this.activity.interceptTouch)
      {
        this.dispatched = true;
        // Re-sends the gesture to the view as a new down event at the recorded start point. The
        // dispatched flag marks it for the check at the top.
        this.activity.dispatchTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), 0, this.activity.lastTouchX, this.activity.lastTouchY, event.getPressure(), event.getSize(), event.getMetaState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags()));
        this.activity.onSwipeMove();
        return true;
      }
      return false;
    default:
      return false;
    }
  }
}
