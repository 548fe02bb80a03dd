/*
 * Starts the big-lotto screen from SuperWinerActivity on click, passing its companyId and priseId.
 * Two guards can stop the launch first, each showing a toast.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class BigLottoClickListener
  implements View.OnClickListener
{
  final SuperWinerActivity activity;

  BigLottoClickListener(SuperWinerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // LotteryMessageHandler sets dataReady to true when lottery data failed to load. A winerNumber
    // of 0 or below shows the times toast instead.
    if (this.activity.dataReady)
    {
      Toast.makeText(this.activity, R.string.activity_stop, Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.winerNumber <= 0)
    {
      Toast.makeText(this.activity, R.string.super_winer_toast_times, Toast.LENGTH_LONG).show();
      return;
    }
    Intent intent = new Intent();
    intent.setAction("com.welrarix.huipai.user.BIG_LOTTO");
    intent.putExtra("companyId", this.activity.companyId);
    intent.putExtra("priseId", this.activity.priseId);
    this.activity.startActivity(intent);
  }
}
