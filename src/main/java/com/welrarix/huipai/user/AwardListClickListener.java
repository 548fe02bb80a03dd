package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class AwardListClickListener
  implements View.OnClickListener
{
  final UserBigLottoActivity activity;

  AwardListClickListener(UserBigLottoActivity paramUserBigLottoActivity)
  {
    this.activity = paramUserBigLottoActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.welrarix.huipai.user.BIG_LOTTO_LUCKY_DRAW_LIST");
    this.activity.startActivity(localIntent);
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
  }
}
