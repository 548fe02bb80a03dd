package com.welrarix.huipai.user;

import android.view.View;

final class BackClickListener2
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;

  BackClickListener2(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
