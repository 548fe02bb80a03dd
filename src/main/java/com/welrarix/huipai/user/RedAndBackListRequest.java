/*
 * Handles the reply to a board page request. An error or a non-zero status sends what=2 to the
 * activity handler. Otherwise each row of list 30002 becomes a RedAndBackItem appended to the red
 * or black list, followed by a single what=1 message.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class RedAndBackListRequest extends TimedRequest {
  final RedAndBackListTask task;

  private final boolean forRed;

  RedAndBackListRequest(RedAndBackListTask listTask) {
    this.task = listTask;
    this.forRed = listTask.activity.showingRed;
  }

  @Override
  public final void onError(int status, String detail) {
    Message message = new Message();
    message.what = 2;
    this.task.activity.handler.sendMessage(message);
  }

  @Override
  public final void onSuccess(NetMessage response) {
    List<?> statusList = (List<?>) response.getStringAttributes().get(
        Integer.valueOf(10005));

    // A first entry other than "0" sends what=2 to the activity and returns.
    if(((String) statusList.get(0)).compareTo("0")!=0){
    	Message failure = new Message();
    	failure.what = 2;
    	this.task.activity.handler.sendMessage(failure);
    	return;
    }
    List<?>   rows = (List<?>) response.getListAttributes().get(30002);
    if (rows == null)
      return;

    // An empty row list sends no message, so the handler receives neither 1 nor 2.
    if (rows.size()>0) {
      for (int i = 0; i < rows.size(); i++) {
        List<?> row = (List<?>) rows.get(i); 

        RedAndBackItem item = new RedAndBackItem(this.task.activity);
        // Each row needs at least five columns, in the order id, product name, content, time,
        // image URL. Fewer throws IndexOutOfBoundsException partway through the loop.
        item.id = ((String) row.get(0));
        item.productName = ((String) row.get(1));
        item.content = ((String) row.get(2));
        item.time = ((String) row.get(3));
        item.imageUrl = ((String) row.get(4));

        // The list is chosen by showingRed at request time, not at response time.
        List<RedAndBackItem> items = forRed ? task.activity.redList: task.activity.blackList;
        // Items are appended, never replaced. RedAndBackAmountRequest clears the list before it
        // loads from 0.
        items.add(item);
      }

      Message t=new Message();
      t.what=1;
      this.task.activity.handler.sendMessage(t);

    }
  }

}
