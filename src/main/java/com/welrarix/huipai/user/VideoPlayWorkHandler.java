package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given looper and acts only on what 0.
 */
final class VideoPlayWorkHandler extends Handler
{
  final VideoPlayActivity activity;

  public VideoPlayWorkHandler(VideoPlayActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 0:
    }
    // A paused player is resumed in place instead of being set up again.
    if (this.activity.playState == PlayState.PAUSED)
    {
      this.activity.playState = PlayState.RESUMED;
      this.activity.videoView.resume();
      return;
    }
    // Any state other than READY blocks this looper's thread until a notifier has set READY under
    // lock. An interrupt is only logged, and setup then goes ahead.
    if (this.activity.playState != PlayState.READY)
    {
      // block until the activity signals that playback can be set up
      synchronized (this.activity.lock)
      {
        try
        {
          while (this.activity.playState != PlayState.READY)
          {
            this.activity.lock.wait();
          }
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
    this.activity.videoView.setVideoPath(this.activity.videoUrl);
    // A position of zero or less starts playback from the beginning.
    if (this.activity.savedPosition > 0)
    {
      this.activity.videoView.seekTo(this.activity.savedPosition);
      this.activity.onPositionRestored();
    }
    this.activity.videoView.start();
    this.activity.playState = PlayState.PLAYING;
  }
}
