/*
 * Builds request 9059 asking for one page of the red ("1") or black ("2") board. It sends the
 * request with a RedAndBackListRequest to handle the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class RedAndBackListTask implements Runnable {
  final RedAndBackActivity activity;
  final int page;
  final int pageSize;

  /**
   * record_type : 1 红榜、2 黑榜 page : 第几页 p_size : 每页多少条
   */
  RedAndBackListTask(RedAndBackActivity redAndBackActivity, int page) {
    this.activity = redAndBackActivity;
    this.page = page;
    this.pageSize = 10;
  }

  @Override
  public final void run() {
    final String type = this.activity.showingRed ? "1" : "2";
    final int currentPage = this.page;
    final int size = this.pageSize;
    // The list order is type, page, size. For example, ["1", "0", "10"] asks for page 0 of the red
    // board with 10 rows.
    List strings = new ArrayList();
    strings.add(type);
    strings.add(String.valueOf(currentPage));
    strings.add(String.valueOf(size));

    NetMessage request = new NetMessage();
    request.setCode(9059);
    request.putString(10001, IdGenerator.next());
    request.setListAttribute(strings);
    HoidApplication.getInstance().serverConnection.send(request, new RedAndBackListRequest(this));
  }
}
