package com.welrarix.huipai.user;

import android.net.wifi.WifiManager;
import android.view.View;

final class WifiConnectClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;
  final WifiManager wifiManager;

  WifiConnectClickListener(ThirdCodeActivity paramThirdCodeActivity, WifiManager paramWifiManager)
  {
    this.activity = paramThirdCodeActivity;
    this.wifiManager = paramWifiManager;
  }

  @Override
  public final void onClick(View paramView)
  {
    WifiConnector localWifiConnector = new WifiConnector(this.wifiManager);
    localWifiConnector.setListener(this.activity.wifiName);
    String str1 = this.activity.wifiInfo.getSsid();
    String str2 = this.activity.wifiInfo.getPassword();
    String str3 = this.activity.wifiInfo.getNetworkEncryption();
    int i;
    if (str3 != null)
    {
      if (str3.compareToIgnoreCase("wep") == 0)
      {
        i = WifiSecurityType.WEP;
      }
      else if (str3.compareToIgnoreCase("wpa") == 0)
      {
        i = WifiSecurityType.WPA;
      }
      else
      {
        str3.compareToIgnoreCase("nopass");
        i = WifiSecurityType.NONE;
      }
    }
    else
    {
      i = WifiSecurityType.NONE;
    }
    new Thread(new WifiConnectTask(localWifiConnector, str1, str2, i)).start();
  }
}
