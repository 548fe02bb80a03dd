package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class WebLoadCancelListener
  implements DialogInterface.OnCancelListener
{
  final ThirdCodeActivity activity;

  WebLoadCancelListener(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.activity.webView != null)
      this.activity.webView.stopLoading();
    if (this.activity.stepLayout.getVisibility() == 0)
    {
      if (this.activity.webView != null && this.activity.webView.getVisibility() == 0)
      {
        this.activity.webView.setVisibility(8);
        this.activity.formLayout.setVisibility(0);
        this.activity.resultLayout.setVisibility(0);
        return;
      }
    }
    else
    {
      this.activity.finish();
    }
  }
}
