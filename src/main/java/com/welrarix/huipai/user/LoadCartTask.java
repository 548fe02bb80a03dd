package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;

final class LoadCartTask
  implements Runnable
{
  final ShoppingCart cart;

  LoadCartTask(ShoppingCart paramShoppingCart)
  {
    this.cart = paramShoppingCart;
  }

  @Override
  public final void run()
  {
    String str = AppPrefs.getUserLevelText();
    NetMessage localNetMessage;
    if (str == null)
    {
      localNetMessage = null;
    }
    else
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(str);
      localNetMessage = new NetMessage();
      localNetMessage.setCode(Constants.CLEAR_SHOPPING_CART);
      localNetMessage.putString(10001, IdGenerator.next());
      localNetMessage.setListAttribute(localArrayList);
    }
    HoidApplication.getInstance().serverConnection.send(localNetMessage, new LoadCartCallback(this));
  }
}
