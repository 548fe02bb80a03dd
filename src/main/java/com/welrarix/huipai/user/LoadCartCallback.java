/*
 * Receives the reply to LoadCartTask's clear-cart request. An error of any code calls
 * sendFailureMessage, and a success hands the response to handleClearResult for the task's cart.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class LoadCartCallback extends TimedRequest
{
  final LoadCartTask task;

  LoadCartCallback(LoadCartTask task)
  {
    this.task = task;
  }

  @Override
  public final void onError(int code, String error)
  {
    ShoppingCart.sendFailureMessage(this.task.cart);
  }

  @Override
  public final void onSuccess(NetMessage response)
  {
    ShoppingCart.handleClearResult(this.task.cart, response);
  }
}
