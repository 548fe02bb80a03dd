/*
 * Other button of the update dialog: it closes the dialog without onUpdateConfirmed, then branches
 * on flag as WelcomeChoiceListener does.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class WelcomeDismissListener
  implements View.OnClickListener
{
  final WelcomeActivity activity;
  final Dialog dialog;
  final String flag;

  WelcomeDismissListener(WelcomeActivity activity, Dialog dialog, String flag)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.flag = flag;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    // So with flag "1" even this button leads to onForcedUpdate.
    if ("1".equals(this.flag))
    {
      this.activity.onForcedUpdate();
      return;
    }
    this.activity.startNextPage();
  }
}
