/*
 * When the welcome animation ends, it puts logoBitmap into adImage and queues message 10, which
 * WelcomeHandler uses to leave the welcome screen.
 */
package com.welrarix.huipai.user;

import android.view.animation.Animation;

final class WelcomeAnimEndListener
  implements Animation.AnimationListener
{
  final WelcomeActivity activity;

  WelcomeAnimEndListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.activity.adImage.setImageBitmap(this.activity.logoBitmap);
    // The image stays for 3800 ms unless the skip button or an upward fling sends message 10
    // earlier.
    this.activity.handler.sendEmptyMessageDelayed(10, 3800L);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
