/*
 * Builds and sends a clear-shopping-cart request that carries only the user level text.
 * LoadCartCallback receives the reply for the same cart.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;

final class LoadCartTask
  implements Runnable
{
  final ShoppingCart cart;

  LoadCartTask(ShoppingCart cart)
  {
    this.cart = cart;
  }

  @Override
  public final void run()
  {
    String userLevel = AppPrefs.getUserLevelText();
    NetMessage request;
    // If no level text is stored, the request is null but is still passed to send.
    if (userLevel == null)
    {
      request = null;
    }
    else
    {
      ArrayList attributes = new ArrayList();
      attributes.add(userLevel);
      request = new NetMessage();
      request.setCode(Constants.CLEAR_SHOPPING_CART);
      request.putString(10001, IdGenerator.next());
      request.setListAttribute(attributes);
    }
    HoidApplication.getInstance().serverConnection.send(request, new LoadCartCallback(this));
  }
}
