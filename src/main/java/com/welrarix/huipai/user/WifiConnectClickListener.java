/*
 * On click, connects to the Wi-Fi network read from the scanned code. It maps the code's
 * encryption text to a WifiSecurityType, then runs WifiConnectTask on a new thread so the
 * connection attempt does not block the UI thread.
 */
package com.welrarix.huipai.user;

import android.net.wifi.WifiManager;
import android.view.View;

final class WifiConnectClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;
  final WifiManager wifiManager;

  WifiConnectClickListener(ThirdCodeActivity activity, WifiManager wifiManager)
  {
    this.activity = activity;
    this.wifiManager = wifiManager;
  }

  @Override
  public final void onClick(View view)
  {
    WifiConnector connector = new WifiConnector(this.wifiManager);
    connector.setListener(this.activity.wifiName);
    String ssid = this.activity.wifiInfo.getSsid();
    String password = this.activity.wifiInfo.getPassword();
    String encryption = this.activity.wifiInfo.getNetworkEncryption();
    int securityType;
    // Matching ignores case, so "WPA" and "wpa" both give WPA. Null, "nopass" and any other text
    // all fall to NONE.
    if (encryption != null)
    {
      if (encryption.compareToIgnoreCase("wep") == 0)
      {
        securityType = WifiSecurityType.WEP;
      }
      else if (encryption.compareToIgnoreCase("wpa") == 0)
      {
        securityType = WifiSecurityType.WPA;
      }
      else
      {
        encryption.compareToIgnoreCase("nopass");
        securityType = WifiSecurityType.NONE;
      }
    }
    else
    {
      securityType = WifiSecurityType.NONE;
    }
    new Thread(new WifiConnectTask(connector, ssid, password, securityType)).start();
  }
}
