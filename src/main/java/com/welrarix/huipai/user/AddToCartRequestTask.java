package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;

final class AddToCartRequestTask
  implements Runnable
{
  final ShoppingCart cart;
  final int itemId;
  final int quantity;

  AddToCartRequestTask(ShoppingCart paramShoppingCart, int paramInt1, int paramInt2)
  {
    this.cart = paramShoppingCart;
    this.itemId = paramInt1;
    this.quantity = paramInt2;
  }

  @Override
  public final void run()
  {
    String str1 = AppPrefs.getUserLevelText();
    String str2 = Integer.toString(this.itemId);
    String str3 = Integer.toString(this.quantity);
    NetMessage localNetMessage;
    if (str1 == null)
    {
      localNetMessage = null;
    }
    else
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(str1);
      localArrayList.add(str2);
      localArrayList.add(str3);
      localNetMessage = new NetMessage();
      localNetMessage.setCode(Constants.SHOPPING_CART);
      localNetMessage.putString(10001, IdGenerator.next());
      localNetMessage.setListAttribute(localArrayList);
    }
    HoidApplication.getInstance().serverConnection.send(localNetMessage, new CartResponseCallback(this.cart));
  }
}
