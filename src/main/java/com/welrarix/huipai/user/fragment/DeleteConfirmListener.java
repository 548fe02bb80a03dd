package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.view.View;

import com.welrarix.huipai.user.alarm.AlarmStore;

final class DeleteConfirmListener
  implements View.OnClickListener
{
  final AlarmFragment fragment;
  final Dialog dialog;
  final int id;

  DeleteConfirmListener(AlarmFragment fragment, Dialog dialog, int id)
  {
    this.fragment = fragment;
    this.dialog = dialog;
    this.id = id;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    AlarmStore.deleteAlarm(this.fragment.getActivity(), this.id);
    // A count of 1 is taken to mean the deleted alarm was the last one. The empty view becomes
    // visible and the list invisible.
    if ((this.fragment.cursor != null) && (this.fragment.cursor.getCount() == 1))
    {
      this.fragment.emptyView.setVisibility(View.VISIBLE);
      this.fragment.listView.setVisibility(View.INVISIBLE);
    }
  }
}
