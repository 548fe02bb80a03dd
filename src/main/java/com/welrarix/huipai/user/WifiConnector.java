/*
 * Builds Wi-Fi configurations and holds the WifiManager and listener that WifiConnectTask uses.
 * createConfiguration starts from empty bit sets and quotes the SSID. It fills key settings for
 * open, WEP or WPA networks, and any other type gets only the SSID.
 */
package com.welrarix.huipai.user;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public final class WifiConnector
{
  /**
   * Optional; WifiConnectTask checks it for null before reporting.
   */
  WifiConnectListener listener;
  WifiManager wifiManager;

  public WifiConnector(WifiManager wifiManager)
  {
    this.wifiManager = wifiManager;
  }

  static WifiConfiguration createConfiguration(String ssid, String password, int securityType)
  {
    WifiConfiguration config = new WifiConfiguration();
    // Clearing first means only the bits set below for the chosen type end up enabled.
    config.allowedAuthAlgorithms.clear();
    config.allowedGroupCiphers.clear();
    config.allowedKeyManagement.clear();
    config.allowedPairwiseCiphers.clear();
    config.allowedProtocols.clear();
    config.SSID = ("\"" + ssid + "\"");
    if (securityType == WifiSecurityType.NONE)
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    if (securityType == WifiSecurityType.WEP)
    {
      // An empty or null WEP password leaves wepKeys unset.
      if (!TextUtils.isEmpty(password))
      {
        // Example: "0123456789" (10 hex digits) is stored as is, while "abcde" (5 characters) is
        // stored in quotes.
        int n = password.length();
        // 10, 26 or 58 hex digits are taken as a raw WEP key, anything else as an ASCII key
        if (((n == 10) || (n == 26) || (n == 58)) && isHexKey(password))
          config.wepKeys[0] = password;
        else
          config.wepKeys[0] = ("\"" + password + "\"");
      }
      // Both open and shared-key authentication are allowed, with key 0 as the transmit key.
      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
      config.wepTxKeyIndex = 0;
    }
    if (securityType == WifiSecurityType.WPA)
    {
      // Both TKIP and CCMP and both WPA and RSN are allowed, so WPA and WPA2 access points match;
      // hiddenSSID makes the device look for the network even when it is not broadcast.
      config.preSharedKey = ("\"" + password + "\"");
      config.hiddenSSID = true;
      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
      config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
      config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
      config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
      config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
      config.status = WifiConfiguration.Status.ENABLED;
    }
    return config;
  }

  private static boolean isHexKey(String key)
  {
    // Checks every character from the end, and any character outside 0-9, A-F and a-f returns
    // false.
    for (int i = key.length() - 1; i >= 0; i--)
    {
      char c = key.charAt(i);
      if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'F')) && ((c < 'a') || (c > 'f')))
        return false;
    }
    return true;
  }

  /**
   * Set this before running a WifiConnectTask so that the result reaches the caller.
   */
  public final void setListener(WifiConnectListener listener)
  {
    this.listener = listener;
  }
}
