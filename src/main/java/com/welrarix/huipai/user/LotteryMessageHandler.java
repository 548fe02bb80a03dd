package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LotteryMessageHandler extends Handler
{
  final SuperWinerActivity activity;

  LotteryMessageHandler(SuperWinerActivity paramSuperWinerActivity)
  {
    this.activity = paramSuperWinerActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.activity.loadingDialog.dismiss();
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      this.activity.dataReady = false;
      SuperWinerActivity.showWinerInfo(this.activity);
      return;
    case 2:
    }
    if (!this.activity.imageLoaded)
    {
      this.activity.dataReady = true;
      Toast.makeText(this.activity, R.string.activity_stop, Toast.LENGTH_LONG).show();
    }
  }
}
