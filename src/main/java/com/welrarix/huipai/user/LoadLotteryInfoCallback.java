/*
 * Copies the reply to LoadLotteryInfoTask's request into fields of SuperWinerActivity, then
 * signals its messageHandler. It sends what 1 when the fields were filled, and what 2 on an error
 * or an unusable reply.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class LoadLotteryInfoCallback extends TimedRequest
{
  final LoadLotteryInfoTask task;

  LoadLotteryInfoCallback(LoadLotteryInfoTask task)
  {
    this.task = task;
  }

  @Override
  public final void onError(int code, String msg)
  {
    Message message = new Message();
    message.what = 2;
    this.task.activity.messageHandler.sendMessage(message);
  }

  @Override
  public final void onSuccess(NetMessage response)
  {
    Map listAttributes;
    List rows;
    Message message;
    // Success needs the first value of string attribute 10005 to equal "0" and a non-empty row
    // list under list key 30002. Only the first row is read.
    if ((((String)((List)response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0)
        && ((listAttributes = response.getListAttributes()) != null)
        && ((rows = (List)listAttributes.get(Integer.valueOf(30002))) != null) && (rows.size() > 0))
    {
      // Columns are read by position: 0 is the prize id, 1 the description, 2 the image URL and 3
      // the count as text.
      List row = (List)rows.get(0);
      this.task.activity.winerImageUrl = ((String)row.get(2));
      try
      {
        this.task.activity.winerNumber = Integer.valueOf((String)row.get(3)).intValue();
      }
      catch (NumberFormatException e)
      {
        // Non-numeric text, such as "", becomes 0, which makes BigLottoClickListener refuse to
        // launch.
        this.task.activity.winerNumber = 0;
      }
      this.task.activity.priseId = ((String)row.get(0));
      this.task.activity.winerDescription = ((String)row.get(1));
      // The fields are set before the message is sent, so the handler sees them filled.
      message = new Message();
      message.what = 1;
    }
    else
    {
      message = new Message();
      message.what = 2;
    }
    this.task.activity.messageHandler.sendMessage(message);
  }
}
