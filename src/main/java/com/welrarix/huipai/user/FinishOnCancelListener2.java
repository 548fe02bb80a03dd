package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class FinishOnCancelListener2
  implements DialogInterface.OnCancelListener
{
  final SuperWinerActivity activity;

  FinishOnCancelListener2(SuperWinerActivity paramSuperWinerActivity)
  {
    this.activity = paramSuperWinerActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.finish();
  }
}
