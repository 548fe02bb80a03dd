package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class BigLottoClickListener
  implements View.OnClickListener
{
  final SuperWinerActivity activity;

  BigLottoClickListener(SuperWinerActivity paramSuperWinerActivity)
  {
    this.activity = paramSuperWinerActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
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
    Intent localIntent = new Intent();
    localIntent.setAction("com.welrarix.huipai.user.BIG_LOTTO");
    localIntent.putExtra("companyId", this.activity.companyId);
    localIntent.putExtra("priseId", this.activity.priseId);
    this.activity.startActivity(localIntent);
  }
}
