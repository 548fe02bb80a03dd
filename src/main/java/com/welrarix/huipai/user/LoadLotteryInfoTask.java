package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class LoadLotteryInfoTask
  implements Runnable
{
  final SuperWinerActivity activity;

  LoadLotteryInfoTask(SuperWinerActivity paramSuperWinerActivity)
  {
    this.activity = paramSuperWinerActivity;
  }

  @Override
  public final void run()
  {
    NetMessage localNetMessage = RequestBuilder.buildReplyRequest(this.activity.companyId, AppPrefs.getUserLevelText(), AppUtils.getClientInfo());
    HoidApplication.getInstance().serverConnection.send(localNetMessage, new LoadLotteryInfoCallback(this));
  }
}
