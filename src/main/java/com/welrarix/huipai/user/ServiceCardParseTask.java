/*
 * Parses activity.htmlContent with CardHtmlParse and, on success, adds a contact. Below API 11 it
 * takes the low-version path. Otherwise it posts 105, registers 106 for image downloads, and uses
 * the SDK 11 path with pageUrl.
 */
package com.welrarix.huipai.user;

import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.welrarix.huipai.user.htlmparse.CardHtmlParse;

final class ServiceCardParseTask implements Runnable {
  final ServiceActivity activity;

  ServiceCardParseTask(ServiceActivity serviceActivity)
  {
    this.activity = serviceActivity;
  }

  public final void run()
  {
    CardHtmlParse htmlParse = new CardHtmlParse();
    Log.e(ServiceActivity.LOG_TAG, "run: " + htmlParse.parse(activity.htmlContent));
    if ((htmlParse.parse(activity.htmlContent)))
    {
      if (Build.VERSION.SDK_INT < 11)
      {
        htmlParse.addContactForLowVersion(this.activity);
        // Returning here skips the 105 message and the image message setup on old versions.
        return;
      }
      Message.obtain(this.activity.uiHandler, 105, null).sendToTarget();
      htmlParse.setImageDownloadMessage(this.activity.uiHandler, 106);
      htmlParse.addContactForSDK11(this.activity, this.activity.pageUrl);
    }
  }
}
