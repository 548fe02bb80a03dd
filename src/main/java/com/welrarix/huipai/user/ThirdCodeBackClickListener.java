package com.welrarix.huipai.user;

import android.view.View;

final class ThirdCodeBackClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;

  ThirdCodeBackClickListener(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
