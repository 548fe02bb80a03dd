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

  private SwipeTouchListener(SwipeView paramSwipeView)
  {
    this.activity = paramSwipeView;
    this.dispatched = false;
    this.touchIdle = true;
  }

  SwipeTouchListener(SwipeView paramSwipeView, byte paramByte)
  {
    this(paramSwipeView);
  }

  // Picks the page to settle on from the last swipe direction and distance.
  private boolean snapToPage()
  {
    float f1 = this.activity.getScrollX();
    float f2 = (float)this.activity.container.getMeasuredWidth() / this.activity.pageWidth;
    float f3 = f1 / this.activity.pageWidth;
    int i;
    if (this.lastDirection == 1)
    {
      if (this.lastDeltaX > this.activity.threshold ? !((float)this.activity.currentPage < f2 - 1.0F) : Math.round(f3) != (int)(f2 - 1.0F))
      {
        i = this.activity.currentPage;
      }
      else
      {
        f3 += 1.0F;
        i = (int)f3;
      }
    }
    else if (this.lastDeltaX >= -this.activity.threshold && Math.round(f3) != 0)
    {
      i = this.activity.currentPage;
    }
    else
    {
      i = (int)f3;
    }
    float f5 = i * this.activity.pageWidth;
    this.activity.scrollToPage((int)f5 / this.activity.pageWidth);
    this.touchIdle = true;
    this.lastDeltaX = 0;
    this.activity.onSwipeEnd();
    this.activity.onPageSettled();
    return true;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((this.activity.touchListener != null && !this.activity.interceptTouch) || (this.activity.touchListener != null && this.dispatched))
    {
      if (this.activity.touchListener.onTouch(paramView, paramMotionEvent) && paramMotionEvent.getAction() == 1)
        snapToPage();
      return true;
    }
    if (this.dispatched)
    {
      this.dispatched = false;
      return false;
    }
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.activity.lastTouchX = (int)paramMotionEvent.getX();
      this.activity.lastTouchY = (int)paramMotionEvent.getY();
      this.touchIdle = false;
      return false;
    case 1:
      return snapToPage();
    case 2:
      int k = this.activity.lastTouchX - (int)paramMotionEvent.getX();
      int n = -1;
      if (k < 0 ? this.lastDeltaX + 4 <= k : this.lastDeltaX - 4 <= k)
        n = 1;
      if (n != this.lastDirection && !this.touchIdle)
      {
        this.activity.lastTouchX = (int)paramMotionEvent.getX();
        k = this.activity.lastTouchX - (int)paramMotionEvent.getX();
      }
      this.lastDeltaX = k;
      this.lastDirection = n;
      if (this.activity.interceptTouch)
      {
        this.dispatched = true;
        this.activity.dispatchTouchEvent(MotionEvent.obtain(paramMotionEvent.getDownTime(), paramMotionEvent.getEventTime(), 0, this.activity.lastTouchX, this.activity.lastTouchY, paramMotionEvent.getPressure(), paramMotionEvent.getSize(), paramMotionEvent.getMetaState(), paramMotionEvent.getXPrecision(), paramMotionEvent.getYPrecision(), paramMotionEvent.getDeviceId(), paramMotionEvent.getEdgeFlags()));
        this.activity.onSwipeMove();
        return true;
      }
      return false;
    default:
      return false;
    }
  }
}
