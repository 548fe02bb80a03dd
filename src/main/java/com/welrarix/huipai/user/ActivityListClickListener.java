/*
 * Opens the big-lotto activity list when the view is clicked. It fires an implicit intent from the
 * owning UserBigLottoActivity with two boolean extras, then swaps in a slide-from-right
 * transition.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ActivityListClickListener
  implements View.OnClickListener
{
  final UserBigLottoActivity activity;

  ActivityListClickListener(UserBigLottoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("eOru", true);
    intent.setAction("com.welrarix.huipai.user.BIG_LOTTO_ACTIVITY_LIST");
    intent.putExtra("ActivityFirst", true);
    this.activity.startActivity(intent);
    // Must come right after startActivity, so that this launch uses the slide animations instead
    // of the default ones.
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
  }
}
