package com.welrarix.huipai.user;

public  interface OnPageChangedListener
{
  public abstract void onPageChanged(int paramInt1, int paramInt2);
}
