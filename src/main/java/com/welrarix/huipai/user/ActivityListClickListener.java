package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ActivityListClickListener
  implements View.OnClickListener
{
  final UserBigLottoActivity activity;

  ActivityListClickListener(UserBigLottoActivity paramUserBigLottoActivity)
  {
    this.activity = paramUserBigLottoActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("eOru", true);
    localIntent.setAction("com.welrarix.huipai.user.BIG_LOTTO_ACTIVITY_LIST");
    localIntent.putExtra("ActivityFirst", true);
    this.activity.startActivity(localIntent);
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
  }
}
