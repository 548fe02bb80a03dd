/*
 * Plain holder for one board row, filled field by field by RedAndBackListRequest.
 */
package com.welrarix.huipai.user;

public final class RedAndBackItem {
  final RedAndBackActivity activity;
  String id;
  String productName;
  String content;
  String imageUrl;
  String time;

  public RedAndBackItem(RedAndBackActivity redAndBackActivity)
  {
    this.activity =redAndBackActivity;
  }
}
