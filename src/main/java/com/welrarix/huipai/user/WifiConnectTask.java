package com.welrarix.huipai.user;

import android.net.wifi.WifiConfiguration;

import java.util.Iterator;
import java.util.List;

/**
 * Enables Wi-Fi, replaces any saved network with the same SSID and connects. It sleeps while
 * waiting, so running it on the main thread stalls the UI.
 */
final class WifiConnectTask
  implements Runnable
{
  final WifiConnector connector;
  private String ssid;
  private String password;
  private int type;

  public WifiConnectTask(WifiConnector paramWifiConnector, String paramString1, String paramString2, int paramInt)
  {
    this.connector = paramWifiConnector;
    this.ssid = paramString1;
    // A null SSID or password becomes "", so the quoted forms never contain "null".
    if (this.ssid == null)
      this.ssid = "";
    this.password = paramString2;
    if (this.password == null)
      this.password = "";
    this.type = paramInt;
  }

  @Override
  public final void run()
  {
    WifiConnector localWifiConnector1 = this.connector;
    if (!localWifiConnector1.wifiManager.isWifiEnabled())
      localWifiConnector1.wifiManager.setWifiEnabled(true);
    // wait while Wi-Fi is still being enabled
    while (this.connector.wifiManager.getWifiState() == 2)
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    WifiConfiguration localWifiConfiguration = WifiConnector.createConfiguration(this.ssid, this.password, this.type);
    WifiConnector localWifiConnector2 = this.connector;
    String str = this.ssid;
    // Only the first saved network whose quoted SSID matches is removed, so addNetwork adds a
    // fresh entry with the new settings.
    List<WifiConfiguration> localList = localWifiConnector2.wifiManager.getConfiguredNetworks();
    WifiConfiguration localWifiConfiguration1 = null;
    if (localList != null)
    {
      Iterator<WifiConfiguration> localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        WifiConfiguration localObject = localIterator.next();
        if (localObject.SSID.equals("\"" + str + "\""))
        {
          localWifiConfiguration1 = localObject;
          break;
        }
      }
    }
    if (localWifiConfiguration1 != null)
    {
      this.connector.wifiManager.removeNetwork(localWifiConfiguration1.networkId);
      this.connector.wifiManager.saveConfiguration();
    }
    // addNetwork returns -1 on failure, and the listener then gets false.
    int i = this.connector.wifiManager.addNetwork(localWifiConfiguration);
    if (i >= 0)
    {
      // The listener gets true only when enableNetwork succeeds. When it returns false, no
      // listener call is made.
      if (this.connector.wifiManager.enableNetwork(i, true))
      {
        this.connector.wifiManager.saveConfiguration();
        if (this.connector.listener != null)
          this.connector.listener.onConnectResult(true);
      }
    }
    else if (this.connector.listener != null)
      this.connector.listener.onConnectResult(false);
  }
}
