package com.welrarix.huipai.user;

final class HtmlBridge
{
  final ThirdCodeActivity activity;

  HtmlBridge(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }
}
