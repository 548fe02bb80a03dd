package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ExpressClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;

  ExpressClickListener(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent("com.welrarix.huipai.user.EXPRESS_ACTIVITY");
    this.activity.startActivityForResult(localIntent, 0);
  }
}
