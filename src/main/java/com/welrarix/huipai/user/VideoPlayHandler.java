/*
 * Handles video screen UI messages through a weakly held activity: what 2 shows cacheDialog, what
 * 3 hides it and sets the system UI for the current orientation, and what 1 fades an overlay out.
 * Messages that arrive after the activity is gone or finishing are dropped.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.handler.WeakHandler;

final class VideoPlayHandler extends WeakHandler
{
  public VideoPlayHandler(VideoPlayActivity activity)
  {
    super(activity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    VideoPlayActivity activity = (VideoPlayActivity)getTarget();
    if ((activity == null) || (activity.isFinishing()))
      return;
    switch (msg.what)
    {
    default:
      return;
    case 2:
      // The guard keeps repeated what 2 messages from showing the dialog twice.
      if (activity.cacheDialog.isShowing())
        return;
      activity.cacheDialog.show();
      return;
    case 3:
      // 2 is Configuration.ORIENTATION_LANDSCAPE: landscape turns immersive flags on, and any
      // other orientation clears them.
      if (activity.getResources().getConfiguration().orientation == 2)
      {
        activity.cacheDialog.dismiss();
        activity.applyImmersiveFlags();
        return;
      }
      activity.clearImmersiveFlags();
      activity.cacheDialog.dismiss();
      return;
    case 1:
    }
    // Case 1 falls out of the switch to here. Portrait fades fullView out, and any other
    // orientation applies immersive flags and fades liveTitlePanel out.
    if (activity.getResources().getConfiguration().orientation == 1)
    {
      activity.fadeOut(activity.fullView);
      return;
    }
    activity.applyImmersiveFlags();
    activity.fadeOut(activity.liveTitlePanel);
  }
}
