package com.welrarix.huipai.user;

import android.view.View;

import com.welrarix.huipai.user.widget.NoOpListener;

final class VideoHideCallback extends NoOpListener
{
  final VideoPlayActivity activity;
  final View view;

  VideoHideCallback(VideoPlayActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  /**
   * The view becomes GONE first, so it no longer takes space when onOverlayHidden runs.
   */
  @Override
  public final void onEnd()
  {
    this.view.setVisibility(View.GONE);
    this.activity.onOverlayHidden();
  }
}
