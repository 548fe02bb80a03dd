package com.welrarix.huipai.user;

final class WifiConnectResultListener
  implements WifiConnectListener
{
  final ThirdCodeActivity activity;

  WifiConnectResultListener(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void onConnectResult(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.activity.messageHandler.sendEmptyMessage(10);
      return;
    }
    this.activity.messageHandler.sendEmptyMessage(11);
  }
}
