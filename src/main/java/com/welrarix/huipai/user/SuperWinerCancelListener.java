/*
 * Finishes SuperWinerActivity whenever the dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class SuperWinerCancelListener
  implements DialogInterface.OnCancelListener
{
  final SuperWinerActivity activity;

  SuperWinerCancelListener(SuperWinerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.activity.finish();
  }
}
