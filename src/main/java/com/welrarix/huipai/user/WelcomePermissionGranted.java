package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Build;

import com.welrarix.huipai.user.HiPermission.PermissionCallback;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.tools.AppUtils;
import com.normetor.sdk.util.CommonFun;

final class WelcomePermissionGranted
  implements PermissionCallback
{
  final WelcomeActivity activity;

  WelcomePermissionGranted(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFinished()
  {
    // AppUtils is initialised before any of the AppUtils calls below.
    AppUtils.init(this.activity);
    CommonFun.initialize(this.activity.getApplicationContext(), true);
    // Device details are written into the object returned by AppPrefs.getScanConfig. The version
    // code is stored as a string.
    UploadScanParam deviceInfo = AppPrefs.getScanConfig();
    deviceInfo.setBrand(Build.MANUFACTURER);
    deviceInfo.setModel(Build.MODEL);
    deviceInfo.setVersionCode(""+AppUtils.getVersionCode());
    deviceInfo.setSoftVer(AppUtils.getAppVersionName(this.activity));
    deviceInfo.setImei(HoidApplication.imeiKey);
    deviceInfo.setChannel(AppUtils.getChannel(this.activity.getApplicationContext()));
    Intent intent;
    // The flag is set by WelcomeActivity only on the first start after an install or upgrade
    // (installed versionCode above the stored "Version"): then the intro pages (ADVANCE) come
    // first, otherwise the camera preview. In both cases the welcome screen finishes.
    if (AppPrefs.isNetworkAvailable())
      intent = new Intent("com.welrarix.huipai.user.ADVANCE");
    else
      intent = new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
