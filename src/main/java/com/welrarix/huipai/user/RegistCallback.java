/*
 * Network callback of the registration request: a failure becomes message 3 on the activity's
 * handler, and a success goes straight to onRegistResponse.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class RegistCallback extends TimedRequest
{
  final UserRegistActivity activity;

  public RegistCallback(UserRegistActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onError(int code, String error)
  {
    // The code and error text are dropped; in RegistHandler what 3 leads only to the
    // network_not_valid hint.
    Message msg = new Message();
    msg.what = 3;
    this.activity.handler.sendMessage(msg);
  }

  @Override
  public final void onSuccess(NetMessage response)
  {
    this.activity.onRegistResponse(response);
  }
}
