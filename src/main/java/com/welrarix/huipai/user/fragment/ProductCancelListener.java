/*
 * Runs when the loading dialog in ExamineProductFragment is cancelled. Using the response
 * handler's tag, it cancels the pending request on the application's server connection and removes
 * the matching listener from SocketClient.
 */
package com.welrarix.huipai.user.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.SocketClient;

final class ProductCancelListener
  implements DialogInterface.OnCancelListener
{
  final ExamineProductFragment fragment;

  ProductCancelListener(ExamineProductFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface)
  {
    HoidApplication.getInstance().serverConnection.cancelRequest(this.fragment.responseHandler.getTag());
    SocketClient.getInstance((Context) null).cancelListener(this.fragment.responseHandler.getTag());
  }
}
