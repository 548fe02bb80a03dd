/*
 * Maps ParsedResultType ordinals to switch case numbers. WIFI gets 1 and every other type keeps 0.
 */
package com.welrarix.huipai.user;

// Switch table for the scanned result type.
final class NetworkTypeMap
{
  static final int[] $SwitchMap$com$a$b$b$a$r = new int[com.google.zxing.client.result.ParsedResultType.values().length];

  static
  {
    try
    {
      $SwitchMap$com$a$b$b$a$r[com.google.zxing.client.result.ParsedResultType.WIFI.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
