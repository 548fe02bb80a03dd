/*
 * Timer tick for recording: each run lowers the activity's maxDuration by one and posts the new
 * value to timerHandler as message 256.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import java.util.TimerTask;

final class RecordCountdownTask extends TimerTask
{
  final VideoRecordActivity activity;

  RecordCountdownTask(VideoRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Example: maxDuration 10 becomes 9, and the message's arg1 carries 9.
    --this.activity.maxDuration;
    Message msg = this.activity.timerHandler.obtainMessage(256);
    msg.arg1 = this.activity.maxDuration;
    msg.sendToTarget();
  }
}
