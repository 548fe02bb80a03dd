/*
 * Same behaviour as WelcomeAnimEndListener: at the end of the animation adImage gets logoBitmap
 * and message 10 is queued 3800 ms later.
 */
package com.welrarix.huipai.user;

import android.view.animation.Animation;

final class WelcomeAnimListener
  implements Animation.AnimationListener
{
  final WelcomeActivity activity;

  WelcomeAnimListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // logoBitmap is set by WelcomeImageCallback, and only for a non-null load result.
    this.activity.adImage.setImageBitmap(this.activity.logoBitmap);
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
