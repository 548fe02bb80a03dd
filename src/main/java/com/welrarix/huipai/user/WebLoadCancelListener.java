/*
 * When the loading dialog is cancelled, stops any web load. Then it either returns from the web
 * view to the form or closes ThirdCodeActivity.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;
import android.view.View;

final class WebLoadCancelListener
  implements DialogInterface.OnCancelListener
{
  final ThirdCodeActivity activity;

  WebLoadCancelListener(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    if (this.activity.webView != null)
      this.activity.webView.stopLoading();
    // With the step layout visible, a visible web view is hidden and the form and result views are
    // shown. A missing or hidden web view leaves everything as it is.
    if (this.activity.stepLayout.getVisibility() == View.VISIBLE)
    {
      if (this.activity.webView != null && this.activity.webView.getVisibility() == View.VISIBLE)
      {
        this.activity.webView.setVisibility(View.GONE);
        this.activity.formLayout.setVisibility(View.VISIBLE);
        this.activity.resultLayout.setVisibility(View.VISIBLE);
        return;
      }
    }
    else
    {
      this.activity.finish();
    }
  }
}
