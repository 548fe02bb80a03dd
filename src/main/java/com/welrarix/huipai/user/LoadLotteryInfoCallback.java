package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class LoadLotteryInfoCallback extends TimedRequest
{
  final LoadLotteryInfoTask task;

  LoadLotteryInfoCallback(LoadLotteryInfoTask paramLoadLotteryInfoTask)
  {
    this.task = paramLoadLotteryInfoTask;
  }

  @Override
  public final void onError(int paramInt, String paramString)
  {
    Message localMessage = new Message();
    localMessage.what = 2;
    this.task.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public final void onSuccess(NetMessage paramNetMessage)
  {
    Map localMap;
    List localList;
    Message localMessage;
    if ((((String)((List)paramNetMessage.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0)
        && ((localMap = paramNetMessage.getListAttributes()) != null)
        && ((localList = (List)localMap.get(Integer.valueOf(30002))) != null) && (localList.size() > 0))
    {
      List localObject = (List)localList.get(0);
      this.task.activity.winerImageUrl = ((String)localObject.get(2));
      try
      {
        this.task.activity.winerNumber = Integer.valueOf((String)localObject.get(3)).intValue();
      }
      catch (NumberFormatException localNumberFormatException)
      {
        this.task.activity.winerNumber = 0;
      }
      this.task.activity.priseId = ((String)localObject.get(0));
      this.task.activity.winerDescription = ((String)localObject.get(1));
      localMessage = new Message();
      localMessage.what = 1;
    }
    else
    {
      localMessage = new Message();
      localMessage.what = 2;
    }
    this.task.activity.messageHandler.sendMessage(localMessage);
  }
}
