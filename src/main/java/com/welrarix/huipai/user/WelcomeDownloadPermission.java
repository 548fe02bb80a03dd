package com.welrarix.huipai.user;

import android.content.Intent;

import com.welrarix.huipai.user.HiPermission.PermissionCallback;

final class WelcomeDownloadPermission
  implements PermissionCallback
{
  final WelcomeActivity activity;

  WelcomeDownloadPermission(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Starts the service that matches UPDATE_DOWNLOAD_SERVICE in this package (a service intent
   * must name its package).
   */
  @Override
  public final void onFinished()
  {
    Intent intent = new Intent();
    intent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
    intent.setPackage(this.activity.getPackageName());
    this.activity.startService(intent);
  }
}
