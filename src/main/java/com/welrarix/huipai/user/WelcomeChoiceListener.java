/*
 * Confirm button of the update dialog: it records the confirmation, closes the dialog, then forces
 * the update when flag is "1" and otherwise goes on to the next page.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class WelcomeChoiceListener
  implements View.OnClickListener
{
  final WelcomeActivity activity;
  final Dialog dialog;
  final String flag;

  WelcomeChoiceListener(WelcomeActivity activity, Dialog dialog, String flag)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.flag = flag;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onUpdateConfirmed();
    this.dialog.dismiss();
    // "1".equals tolerates a null flag, which goes to startNextPage.
    if ("1".equals(this.flag))
    {
      this.activity.onForcedUpdate();
      return;
    }
    this.activity.startNextPage();
  }
}
