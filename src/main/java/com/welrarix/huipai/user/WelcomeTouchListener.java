/*
 * Feeds touches on the welcome view to the activity's gestureDetector; its return value tells the
 * view whether the event was consumed.
 */
package com.welrarix.huipai.user;

import android.view.MotionEvent;
import android.view.View;

final class WelcomeTouchListener
  implements View.OnTouchListener
{
  final WelcomeActivity activity;

  WelcomeTouchListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return this.activity.gestureDetector.onTouchEvent(event);
  }
}
