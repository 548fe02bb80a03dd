/*
 * Sends a shopping-cart request for one item and quantity through the application's server
 * connection, meant to run as a Runnable off the UI thread. The reply goes to a
 * CartResponseCallback bound to the same ShoppingCart.
 */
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

  AddToCartRequestTask(ShoppingCart cart, int itemId, int quantity)
  {
    this.cart = cart;
    this.itemId = itemId;
    this.quantity = quantity;
  }

  @Override
  public final void run()
  {
    String levelText = AppPrefs.getUserLevelText();
    String itemIdText = Integer.toString(this.itemId);
    String quantityText = Integer.toString(this.quantity);
    NetMessage request;
    // With no stored user level text the request stays null but is still handed to send.
    if (levelText == null)
    {
      request = null;
    }
    else
    {
      // Values are added by position: level text, then item id, then quantity.
      ArrayList values = new ArrayList();
      values.add(levelText);
      values.add(itemIdText);
      values.add(quantityText);
      request = new NetMessage();
      request.setCode(Constants.SHOPPING_CART);
      request.putString(10001, IdGenerator.next());
      request.setListAttribute(values);
    }
    HoidApplication.getInstance().serverConnection.send(request, new CartResponseCallback(this.cart));
  }
}
