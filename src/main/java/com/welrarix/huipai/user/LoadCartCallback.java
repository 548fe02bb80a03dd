package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class LoadCartCallback extends TimedRequest
{
  final LoadCartTask task;

  LoadCartCallback(LoadCartTask paramLoadCartTask)
  {
    this.task = paramLoadCartTask;
  }

  @Override
  public final void onError(int paramInt, String paramString)
  {
    ShoppingCart.sendFailureMessage(this.task.cart);
  }

  @Override
  public final void onSuccess(NetMessage paramNetMessage)
  {
    ShoppingCart.handleClearResult(this.task.cart, paramNetMessage);
  }
}
