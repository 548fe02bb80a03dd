/*
 * Handles welcome screen messages through a weakly held activity: what 5 opens the update dialog
 * and what 10 leaves the welcome screen.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.handler.WeakHandler;

import java.util.List;

final class WelcomeHandler extends WeakHandler
{
  public WelcomeHandler(WelcomeActivity activity)
  {
    super(activity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    WelcomeActivity activity = (WelcomeActivity)getTarget();
    if ((activity == null) || (activity.isFinishing()))
      return;
    switch (msg.what)
    {
    default:
      return;
    case 5:
      // obj must be a list whose first element is the force flag and whose second is the update
      // text.
      List<?> updateInfo = (List)msg.obj;
      String isForce = (String)updateInfo.get(0);
      String upContent = (String)updateInfo.get(1);
      WelcomeActivity.openUpdateDialog(activity, isForce, upContent);
      return;
    case 10:
    }
    // With adAllowed, a shown update dialog keeps the screen, and an activity that is no longer
    // visible is finished instead of starting the next page. continueStartup runs whenever none of
    // these returns is taken, including when adAllowed is false.
    if (activity.adAllowed)
    {
      if (activity.updateDialogShown)
        return;
      if (!activity.visible)
      {
        activity.finish();
        return;
      }
      activity.startNextPage();
      if (activity.permissionDone)
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }
    activity.continueStartup();
  }
}
