package com.welrarix.huipai.user;

public  interface PageChangeListener2
{
  public abstract void onPageChanged(int paramInt1, int paramInt2);
}
