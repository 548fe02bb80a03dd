package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.handler.WeakHandler;

import java.util.List;

final class WelcomeHandler extends WeakHandler
{
  public WelcomeHandler(WelcomeActivity paramWelcomeActivity)
  {
    super(paramWelcomeActivity);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    WelcomeActivity localWelcomeActivity = (WelcomeActivity)getTarget();
    if ((localWelcomeActivity == null) || (localWelcomeActivity.isFinishing()))
      return;
    switch (paramMessage.what)
    {
    default:
      return;
    case 5:
      // obj must be a List holding at least two Strings. The first two are passed to
      // showUpdateDialog in order.
      List<?> localList = (List)paramMessage.obj;
      String str1 = (String)localList.get(0);
      String str2 = (String)localList.get(1);
      WelcomeActivity.openUpdateDialog(localWelcomeActivity, str1, str2);
      return;
    // Case 10 falls out of the switch to the lines below.
    case 10:
    }
    // When ads are allowed, an open update dialog stops here and an invisible screen finishes.
    // Otherwise the next page starts, and continueStartup runs in every path that does not return
    // early.
    if (localWelcomeActivity.adAllowed)
    {
      if (localWelcomeActivity.updateDialogShown)
        return;
      if (!localWelcomeActivity.visible)
      {
        localWelcomeActivity.finish();
        return;
      }
      localWelcomeActivity.startNextPage();
      if (localWelcomeActivity.permissionDone)
        localWelcomeActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }
    localWelcomeActivity.continueStartup();
  }
}
