package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class CartResponseCallback extends TimedRequest
{
  final ShoppingCart cart;

  public CartResponseCallback(ShoppingCart paramShoppingCart)
  {
    this.cart = paramShoppingCart;
  }

  @Override
  public final void onError(int paramInt, String paramString)
  {
    ShoppingCart.sendErrorMessage(this.cart, paramString);
  }

  @Override
  public final void onSuccess(NetMessage paramNetMessage)
  {
    ShoppingCart.handleCartList(this.cart, paramNetMessage);
  }
}
