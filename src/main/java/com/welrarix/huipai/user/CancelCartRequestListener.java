/*
 * When the dialog is cancelled, removes both the pending server request and the socket listener.
 * Both are identified by the tag of the cart's touchHandler.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class CancelCartRequestListener
  implements DialogInterface.OnCancelListener
{
  final ShoppingCart cart;

  CancelCartRequestListener(ShoppingCart cart)
  {
    this.cart = cart;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    HoidApplication.getInstance().serverConnection.cancelRequest(this.cart.touchHandler.getTag());
    SocketClient.getInstance((Context) null).cancelListener(this.cart.touchHandler.getTag());
  }
}
