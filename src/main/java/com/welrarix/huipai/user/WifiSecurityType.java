package com.welrarix.huipai.user;

/**
 * Security types of a Wi-Fi QR code (WIFI:T:WEP|WPA|nopass;...), as WifiConnector builds the
 * configuration for them. WifiConnectClickListener picks one from the code's encryption text.
 */
public final class WifiSecurityType
{
  /** open network, "nopass" */
  public static final int NONE = 0;
  public static final int WEP = 1;
  public static final int WPA = 2;

  private WifiSecurityType()
  {
  }
}
