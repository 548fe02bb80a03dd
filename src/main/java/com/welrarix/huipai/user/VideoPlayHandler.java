package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.handler.WeakHandler;

/**
 * Messages are dropped once getTarget returns null or the activity is finishing.
 */
final class VideoPlayHandler extends WeakHandler
{
  public VideoPlayHandler(VideoPlayActivity paramVideoPlayActivity)
  {
    super(paramVideoPlayActivity);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    VideoPlayActivity localVideoPlayActivity = (VideoPlayActivity)getTarget();
    if ((localVideoPlayActivity == null) || (localVideoPlayActivity.isFinishing()))
      return;
    switch (paramMessage.what)
    {
    default:
      return;
    case 2:
      // The dialog is shown only if it is not already up.
      if (localVideoPlayActivity.cacheDialog.isShowing())
        return;
      localVideoPlayActivity.cacheDialog.show();
      return;
    case 3:
      // Orientation 2 is landscape and 1 is portrait.
      if (localVideoPlayActivity.getResources().getConfiguration().orientation == 2)
      {
        localVideoPlayActivity.cacheDialog.dismiss();
        localVideoPlayActivity.applyImmersiveFlags();
        return;
      }
      localVideoPlayActivity.clearImmersiveFlags();
      localVideoPlayActivity.cacheDialog.dismiss();
      return;
    case 1:
    }
    // Case 1 falls out of the switch to here. Portrait fades fullView out, and any other
    // orientation applies immersive flags and fades liveTitlePanel out.
    if (localVideoPlayActivity.getResources().getConfiguration().orientation == 1)
    {
      localVideoPlayActivity.fadeOut(localVideoPlayActivity.fullView);
      return;
    }
    localVideoPlayActivity.applyImmersiveFlags();
    localVideoPlayActivity.fadeOut(localVideoPlayActivity.liveTitlePanel);
  }
}
