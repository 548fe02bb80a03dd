/*
 * Turns a Wi-Fi connection outcome into message 10 on success or 11 on failure for
 * ThirdCodeActivity's messageHandler, which toasts the result.
 */
package com.welrarix.huipai.user;

final class WifiConnectResultListener
  implements WifiConnectListener
{
  final ThirdCodeActivity activity;

  WifiConnectResultListener(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onConnectResult(boolean success)
  {
    if (success)
    {
      this.activity.messageHandler.sendEmptyMessage(10);
      return;
    }
    this.activity.messageHandler.sendEmptyMessage(11);
  }
}
