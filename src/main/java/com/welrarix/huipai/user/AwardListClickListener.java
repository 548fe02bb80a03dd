/*
 * Opens the big-lotto lucky draw list for the owning UserBigLottoActivity on click, using an
 * implicit intent action and the same right-in, left-out slide transition.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class AwardListClickListener
  implements View.OnClickListener
{
  final UserBigLottoActivity activity;

  AwardListClickListener(UserBigLottoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setAction("com.welrarix.huipai.user.BIG_LOTTO_LUCKY_DRAW_LIST");
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
  }
}
