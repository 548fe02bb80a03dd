/*
 * Handler callback that logs each message and shows the activity's share button, whatever the
 * message code.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class ServiceCardCallback implements Handler.Callback {
  final ServiceActivity activity;

  ServiceCardCallback(ServiceActivity serviceActivity)
  {
    this.activity = serviceActivity;
  }

  public final boolean handleMessage(Message message)
  {
    Log.e(ServiceActivity.LOG_TAG, "handleMessage: card handler");
    this.activity.getShareButton().setVisibility(View.VISIBLE);
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
