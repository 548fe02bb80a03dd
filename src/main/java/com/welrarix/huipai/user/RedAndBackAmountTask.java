/*
 * Sends request 9058 with a fresh id under key 10001 and a one-item list holding the board type. A
 * RedAndBackAmountRequest built on this task receives the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class RedAndBackAmountTask implements Runnable {
  final RedAndBackActivity activity;

  /**
   * record_type : 1 红榜、2 黑榜
   */
  RedAndBackAmountTask(RedAndBackActivity redAndBackActivity) {
    this.activity = redAndBackActivity;
  }

  public final void run() {
    // showingRed is read when run() executes, not when the task is built.
    final String type = this.activity.showingRed ? "1" : "2";
    List<String> strings = new ArrayList();
    strings.add(type);

    NetMessage request = new NetMessage();
    request.setCode(9058);
    request.putString(10001, IdGenerator.next());
    request.setListAttribute(strings);

    HoidApplication.getInstance().serverConnection.send(request, new RedAndBackAmountRequest(this));
  }

 
}
