package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class SuperWinerCancelListener
  implements DialogInterface.OnCancelListener
{
  final SuperWinerActivity activity;

  SuperWinerCancelListener(SuperWinerActivity paramSuperWinerActivity)
  {
    this.activity = paramSuperWinerActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.finish();
  }
}
