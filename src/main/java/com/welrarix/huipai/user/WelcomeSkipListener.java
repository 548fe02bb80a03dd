/*
 * Skip button: it stops the ad countdown and sends message 10 now instead of waiting for the
 * delayed one.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class WelcomeSkipListener
  implements View.OnClickListener
{
  final WelcomeActivity activity;

  WelcomeSkipListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.stopAdCountdown();
    this.activity.handler.sendEmptyMessage(10);
  }
}
