/*
 * Sends the lottery data request for SuperWinerActivity, built from its companyId, the user level
 * text and the client info. LoadLotteryInfoCallback fills in the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class LoadLotteryInfoTask
  implements Runnable
{
  final SuperWinerActivity activity;

  LoadLotteryInfoTask(SuperWinerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    NetMessage request = RequestBuilder.buildReplyRequest(this.activity.companyId, AppPrefs.getUserLevelText(), AppUtils.getClientInfo());
    HoidApplication.getInstance().serverConnection.send(request, new LoadLotteryInfoCallback(this));
  }
}
