package com.welrarix.huipai.user;

// Switch table for the scanned result type.
final class NetworkTypeMap
{
  static final int[] $SwitchMap$com$a$b$b$a$r = new int[com.a.b.b.a.r.values().length];

  static
  {
    try
    {
      $SwitchMap$com$a$b$b$a$r[com.a.b.b.a.r.WIFI.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
  }
}
