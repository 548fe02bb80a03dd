/*
 * Runnable started from ExamineProductFragment.onResume on its own thread. It sends one product
 * list request, and the reply goes to the fragment's ProductResponseHandler.
 */
package com.welrarix.huipai.user.fragment;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ProductLoadTask
  implements Runnable
{
  final ExamineProductFragment fragment;
  final int offset;
  final int pageSize;

  ProductLoadTask(ExamineProductFragment fragment)
  {
    this.fragment = fragment;
    // The constructor fixes offset 0 and page size 10, so each request asks for the first ten rows
    // with the list ["0", "10"].
    this.offset = 0;
    this.pageSize = 10;
  }

  @Override
  public final void run()
  {
    int start = this.offset;
    int count = this.pageSize;
    List params = new ArrayList();
    params.add(String.valueOf(start));
    params.add(String.valueOf(count));
    NetMessage message = new NetMessage();
    message.setCode(Constants.GET_ALL_ACTION);
    // Key 10001 gets a new value from IdGenerator.next on every request.
    message.putString(10001, IdGenerator.next());
    message.setListAttribute(params);
    HoidApplication.getInstance().serverConnection.send(message, this.fragment.responseHandler);
  }
}
