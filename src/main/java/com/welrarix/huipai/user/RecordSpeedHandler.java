/*
 * Shows the remaining recording time and stops recording when it reaches zero; msg.what is never
 * checked, only arg1 is read.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class RecordSpeedHandler extends Handler
{
  final VideoRecordActivity activity;

  RecordSpeedHandler(VideoRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.arg1 == 0)
      this.activity.stopRecording();
    // This also runs after a stop, so 0 shows as "0/s"; an arg1 of 7 shows "7/s".
    this.activity.timerText.setText(msg.arg1 + "/s");
  }
}
