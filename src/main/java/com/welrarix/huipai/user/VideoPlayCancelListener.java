package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * Cancelling the dialog with the back key or an outside touch closes the video screen.
 */
final class VideoPlayCancelListener
  implements DialogInterface.OnCancelListener
{
  final VideoPlayActivity activity;

  VideoPlayCancelListener(VideoPlayActivity paramVideoPlayActivity)
  {
    this.activity = paramVideoPlayActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.finish();
  }
}
