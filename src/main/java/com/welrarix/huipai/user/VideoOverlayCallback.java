package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.NoOpListener;

final class VideoOverlayCallback extends NoOpListener
{
  final VideoPlayActivity activity;
  final View view;

  VideoOverlayCallback(VideoPlayActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onEnd()
  {
    this.activity.onOverlayShown();
  }

  /**
   * The view becomes visible when the animation starts so the animation can be seen. The
   * activity is told only once it ends.
   */
  @Override
  public final void onStart()
  {
    this.view.setVisibility(View.VISIBLE);
  }
}
