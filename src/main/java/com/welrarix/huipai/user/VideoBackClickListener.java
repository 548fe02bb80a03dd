/*
 * Routes the on-screen back button to onBackPressed, so it behaves exactly like the system back
 * key.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class VideoBackClickListener
  implements View.OnClickListener
{
  final VideoPlayActivity activity;

  VideoBackClickListener(VideoPlayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
