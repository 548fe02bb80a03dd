package com.welrarix.huipai.user;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Only onFling acts. Every callback returns false, so no gesture is reported as consumed.
 */
final class WelcomeFlingListener
  implements GestureDetector.OnGestureListener
{
  final WelcomeActivity activity;

  WelcomeFlingListener(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  @Override
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Screen metrics are read again on each fling, so the threshold follows the current
    // orientation.
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // an upward swipe over a fifth of the screen height skips the ad
    if (paramMotionEvent1.getY() - paramMotionEvent2.getY() >= localDisplayMetrics.heightPixels / 5)
    {
      // Integer division gives 384 for a 1920 px screen, so a swipe from y 1500 to 1100 skips. A
      // downward swipe gives a negative difference and never skips.
      this.activity.stopAdCountdown();
      this.activity.handler.sendEmptyMessage(10);
    }
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent paramMotionEvent)
  {
  }

  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent paramMotionEvent)
  {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
