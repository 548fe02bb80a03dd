/*
 * Routes the reply to a cart request back to its ShoppingCart. An error of any code passes only
 * its message to sendErrorMessage, and a success passes the whole response to handleCartList.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class CartResponseCallback extends TimedRequest
{
  final ShoppingCart cart;

  public CartResponseCallback(ShoppingCart cart)
  {
    this.cart = cart;
  }

  @Override
  public final void onError(int code, String msg)
  {
    ShoppingCart.sendErrorMessage(this.cart, msg);
  }

  @Override
  public final void onSuccess(NetMessage response)
  {
    ShoppingCart.handleCartList(this.cart, response);
  }
}
