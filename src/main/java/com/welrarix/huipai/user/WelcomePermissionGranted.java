package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Build;

import com.welrarix.huipai.user.HiPermission.e;
import com.welrarix.huipai.user.bean.DeviceInfo;
import com.welrarix.huipai.user.tools.AppUtils;
import com.normetor.sdk.util.CommonFun;

final class WelcomePermissionGranted
  implements e
{
  final WelcomeActivity activity;

  WelcomePermissionGranted(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  @Override
  public final void a()
  {
    // AppUtils is initialised before any of the AppUtils calls below.
    AppUtils.init(this.activity);
    CommonFun.initialize(this.activity.getApplicationContext(), true);
    // Device details are written into the object returned by AppPrefs.getScanConfig. The version
    // code is stored as a string.
    DeviceInfo localDeviceInfo = AppPrefs.getScanConfig();
    localDeviceInfo.setManufacturer(Build.MANUFACTURER);
    localDeviceInfo.setModel(Build.MODEL);
    localDeviceInfo.setVersionCode(""+AppUtils.getVersionCode());
    localDeviceInfo.setVersionName(AppUtils.getVersionName());
    localDeviceInfo.setImei(HoidApplication.phoneImei);
    localDeviceInfo.setChannel(AppUtils.getChannel(this.activity.getApplicationContext()));
    Intent localIntent;
    // With a network the next screen is ADVANCE, and without one it goes straight to camera
    // preview. In both cases the welcome screen finishes.
    if (AppPrefs.isNetworkAvailable())
      localIntent = new Intent("com.welrarix.huipai.user.ADVANCE");
    else
      localIntent = new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
