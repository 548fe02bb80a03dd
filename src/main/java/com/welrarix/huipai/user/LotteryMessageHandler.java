/*
 * Handles LoadLotteryInfoCallback's result on SuperWinerActivity's thread. Every message closes
 * the loading dialog, and what 1 marks the data usable and shows the winner info.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LotteryMessageHandler extends Handler
{
  final SuperWinerActivity activity;

  LotteryMessageHandler(SuperWinerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.activity.loadingDialog.dismiss();
    switch (msg.what)
    {
    default:
      return;
    case 1:
      this.activity.dataReady = false;
      SuperWinerActivity.showWinerInfo(this.activity);
      return;
    // What 2 falls out of the switch and marks the activity stopped with a toast, unless an image
    // has already loaded.
    case 2:
    }
    if (!this.activity.imageLoaded)
    {
      this.activity.dataReady = true;
      Toast.makeText(this.activity, R.string.activity_stop, Toast.LENGTH_LONG).show();
    }
  }
}
