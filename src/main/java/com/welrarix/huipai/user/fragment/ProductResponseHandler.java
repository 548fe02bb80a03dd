/*
 * Receives the reply to ProductLoadTask's request. Success passes the message to
 * handleProductsResponse, which parses rows and posts a code to the fragment's handler. Any error
 * posts what 3, whatever its code or text.
 */
package com.welrarix.huipai.user.fragment;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class ProductResponseHandler extends TimedRequest
{
  final ExamineProductFragment fragment;

  public ProductResponseHandler(ExamineProductFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onError(int code, String error)
  {
    Message message = new Message();
    message.what = 3;
    this.fragment.handler.sendMessage(message);
  }

  @Override
  public final void onSuccess(NetMessage response)
  {
    ExamineProductFragment.handleProductsResponse(this.fragment, response);
  }
}
