package com.welrarix.huipai.user;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Builds Wi-Fi configurations and holds the listener that WifiConnectTask reports to.
 */
public final class WifiConnector
{
  WifiConnectListener listener;
  WifiManager wifiManager;

  public WifiConnector(WifiManager paramWifiManager)
  {
    this.wifiManager = paramWifiManager;
  }

  /**
   * All bitsets are cleared first, so only the branch for the given type takes effect. An
   * unmatched type gets no key management at all.
   */
  static WifiConfiguration createConfiguration(String paramString1, String paramString2, int paramInt)
  {
    WifiConfiguration localWifiConfiguration = new WifiConfiguration();
    localWifiConfiguration.allowedAuthAlgorithms.clear();
    localWifiConfiguration.allowedGroupCiphers.clear();
    localWifiConfiguration.allowedKeyManagement.clear();
    localWifiConfiguration.allowedPairwiseCiphers.clear();
    localWifiConfiguration.allowedProtocols.clear();
    // SSID and text keys are wrapped in double quotes, so the SSID home becomes "home" with the
    // quotes included.
    localWifiConfiguration.SSID = ("\"" + paramString1 + "\"");
    if (paramInt == WifiSecurityType.NONE)
      localWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    if (paramInt == WifiSecurityType.WEP)
    {
      if (!TextUtils.isEmpty(paramString2))
      {
        int n = paramString2.length();
        // 10, 26 or 58 hex digits are taken as a raw WEP key, anything else as an ASCII key
        if (((n == 10) || (n == 26) || (n == 58)) && isHexKey(paramString2))
          localWifiConfiguration.wepKeys[0] = paramString2;
        else
          localWifiConfiguration.wepKeys[0] = ("\"" + paramString2 + "\"");
      }
      // Both open and shared authentication are allowed, and key slot 0 is used for transmitting.
      localWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
      localWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
      localWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
      localWifiConfiguration.wepTxKeyIndex = 0;
    }
    if (paramInt == WifiSecurityType.WPA)
    {
      // The passphrase is quoted as text. hiddenSSID also lets networks that do not broadcast
      // their name be found.
      localWifiConfiguration.preSharedKey = ("\"" + paramString2 + "\"");
      localWifiConfiguration.hiddenSSID = true;
      localWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
      localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
      localWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
      localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
      localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
      localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
      localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
      localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
      localWifiConfiguration.status = WifiConfiguration.Status.ENABLED;
    }
    return localWifiConfiguration;
  }

  /**
   * Accepts only the characters 0-9, A-F and a-f. For example, "1A2b3C4d5E" has 10 hex digits and
   * is used unquoted.
   */
  private static boolean isHexKey(String paramString)
  {
    for (int i = paramString.length() - 1; i >= 0; i--)
    {
      char c = paramString.charAt(i);
      if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'F')) && ((c < 'a') || (c > 'f')))
        return false;
    }
    return true;
  }

  public final void setListener(WifiConnectListener paramWifiConnectListener)
  {
    this.listener = paramWifiConnectListener;
  }
}
