/*
 * Cancel listener from AlarmFragment.showDeleteDialog; a click dismisses the dialog and leaves the
 * alarm untouched.
 */
package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener
  implements View.OnClickListener
{
  final AlarmFragment fragment;
  final Dialog dialog;

  DismissDialogListener(AlarmFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
