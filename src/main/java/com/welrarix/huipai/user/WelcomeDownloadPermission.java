package com.welrarix.huipai.user;

import android.content.Intent;

import com.welrarix.huipai.user.HiPermission.e;

final class WelcomeDownloadPermission
  implements e
{
  final WelcomeActivity activity;

  WelcomeDownloadPermission(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  /**
   * Starts the service that matches UPDATE_DOWNLOAD_SERVICE by action alone, with no component
   * named.
   */
  @Override
  public final void a()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
    this.activity.startService(localIntent);
  }
}
