package com.welrarix.huipai.user;

import android.view.View;

final class RecordCancelListener
  implements View.OnClickListener
{
  final VideoRecordActivity activity;

  RecordCancelListener(VideoRecordActivity paramVideoRecordActivity)
  {
    this.activity = paramVideoRecordActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The dialog is dismissed before finish so it does not outlive the activity's window.
    this.activity.errorDialog.dismiss();
    this.activity.finish();
  }
}
