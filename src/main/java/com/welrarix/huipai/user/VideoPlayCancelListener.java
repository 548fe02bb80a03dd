/*
 * Closes the video screen when its dialog is cancelled, for example by the back key; a plain
 * dismiss() call does not reach this listener.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class VideoPlayCancelListener
  implements DialogInterface.OnCancelListener
{
  final VideoPlayActivity activity;

  VideoPlayCancelListener(VideoPlayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.activity.finish();
  }
}
