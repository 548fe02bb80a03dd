package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class RecordSpeedHandler extends Handler
{
  final VideoRecordActivity activity;

  RecordSpeedHandler(VideoRecordActivity paramVideoRecordActivity)
  {
    this.activity = paramVideoRecordActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // When arg1 reaches zero, recording stops, and the label is still updated to show "0/s".
    if (paramMessage.arg1 == 0)
      this.activity.stopRecording();
    this.activity.timerText.setText(paramMessage.arg1 + "/s");
  }
}
