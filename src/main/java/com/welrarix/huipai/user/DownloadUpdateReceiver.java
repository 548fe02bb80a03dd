/*
 * Reacts to a broadcast for AppDownloadService. It cancels notification 65537 and sets the
 * service's cancelled flag. It then sends a local DOWNLOAD_UI_UPDATE_RECEIVER intent with state
 * DOWNLOAD_QUIT.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class DownloadUpdateReceiver
  extends BroadcastReceiver
{
  private DownloadUpdateReceiver(AppDownloadService service)
  {
    mService = service;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  DownloadUpdateReceiver(AppDownloadService service, byte unused)
  {
    this(service);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    mService.notificationManager.cancel(65537);
    Intent updateIntent = new Intent("com.welrarix.huipai.user.DOWNLOAD_UI_UPDATE_RECEIVER");
    updateIntent.putExtra("state", AppDownloadService.DOWNLOAD_QUIT);
    mService.cancelled = true;
    // ManageDownloadActivity listens through LocalBroadcastManager, as for the progress updates.
    LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
  }
  
  final AppDownloadService mService;
}
