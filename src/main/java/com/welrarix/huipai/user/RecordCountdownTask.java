package com.welrarix.huipai.user;

import android.os.Message;

import java.util.TimerTask;

final class RecordCountdownTask extends TimerTask
{
  final VideoRecordActivity activity;

  RecordCountdownTask(VideoRecordActivity paramVideoRecordActivity)
  {
    this.activity = paramVideoRecordActivity;
  }

  @Override
  public final void run()
  {
    // Runs on the Timer thread. The decrement comes before sending, so a maxDuration of 10 sends 9
    // on the first tick.
    --this.activity.maxDuration;
    Message localMessage = this.activity.timerHandler.obtainMessage(256);
    localMessage.arg1 = this.activity.maxDuration;
    localMessage.sendToTarget();
  }
}
