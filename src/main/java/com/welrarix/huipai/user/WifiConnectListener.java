/*
 * Reports the result of WifiConnectTask's attempt to add and enable a network.
 */
package com.welrarix.huipai.user;

public abstract interface WifiConnectListener
{
  public abstract void onConnectResult(boolean success);
}
