/*
 * Callback that receives the old and the new page number whenever the page changes.
 */
package com.welrarix.huipai.user;

public  interface OnPageChangedListener
{
  public abstract void onPageChanged(int oldPage, int newPage);
}
