/*
 * Turns an upward fling on the welcome screen into a skip: it stops the ad countdown and posts
 * message 10 at once. Every other gesture is ignored, and every callback reports the event as not
 * consumed.
 */
package com.welrarix.huipai.user;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class WelcomeFlingListener
  implements GestureDetector.OnGestureListener
{
  final WelcomeActivity activity;

  WelcomeFlingListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onDown(MotionEvent e)
  {
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Metrics are read on each fling, so the threshold follows the current orientation. Example:
    // heightPixels 1920 gives 384; a swipe from y=1500 to y=1000 moves 500 up and skips.
    DisplayMetrics metrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // an upward swipe over a fifth of the screen height skips the ad
    if (e1.getY() - e2.getY() >= metrics.heightPixels / 5)
    {
      this.activity.stopAdCountdown();
      this.activity.handler.sendEmptyMessage(10);
    }
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent e)
  {
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent e)
  {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e)
  {
    return false;
  }
}
