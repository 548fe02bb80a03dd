/*
 * Joins a Wi-Fi network. It turns Wi-Fi on, waits until the radio is no longer enabling, and
 * replaces any saved network with the same SSID by a fresh configuration from WifiConnector. It
 * then enables that network and reports through the connector's listener. The wait polls with
 * sleep, which blocks the thread that runs it.
 */
package com.welrarix.huipai.user;

import android.net.wifi.WifiConfiguration;

import java.util.Iterator;
import java.util.List;

final class WifiConnectTask
  implements Runnable
{
  final WifiConnector connector;
  private String ssid;
  private String password;
  private int type;

  /**
   * A null ssid or password becomes an empty string, so the quoting below never produces "null".
   */
  public WifiConnectTask(WifiConnector connector, String ssid, String password, int type)
  {
    this.connector = connector;
    this.ssid = ssid;
    if (this.ssid == null)
      this.ssid = "";
    this.password = password;
    if (this.password == null)
      this.password = "";
    this.type = type;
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
      // 2 is WifiManager.WIFI_STATE_ENABLING; the state is polled every 100 ms, and an interrupt
      // only cuts the current sleep short.
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
      }
    }
    WifiConfiguration config = WifiConnector.createConfiguration(this.ssid, this.password, this.type);
    WifiConnector localWifiConnector2 = this.connector;
    String ssid = this.ssid;
    List<WifiConfiguration> networks = localWifiConnector2.wifiManager.getConfiguredNetworks();
    WifiConfiguration savedConfig = null;
    if (networks != null)
    {
      Iterator<WifiConfiguration> iterator = networks.iterator();
      while (iterator.hasNext())
      {
        WifiConfiguration network = iterator.next();
        // Saved SSIDs are kept in quotes, so Home is looked up as "Home", and the first match is
        // taken.
        if (network.SSID.equals("\"" + ssid + "\""))
        {
          savedConfig = network;
          break;
        }
      }
    }
    if (savedConfig != null)
    {
      // The old entry is removed and the change saved before adding, so the new password and
      // security type replace the old ones.
      this.connector.wifiManager.removeNetwork(savedConfig.networkId);
      this.connector.wifiManager.saveConfiguration();
    }
    int networkId = this.connector.wifiManager.addNetwork(config);
    // addNetwork returns -1 on failure, which is reported as false; enableNetwork with true also
    // disables the other networks.
    if (networkId >= 0)
    {
      if (this.connector.wifiManager.enableNetwork(networkId, true))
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
