/*
 * Close button of the recording error dialog: it dismisses the dialog, then finishes
 * VideoRecordActivity.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class RecordCancelListener
  implements View.OnClickListener
{
  final VideoRecordActivity activity;

  RecordCancelListener(VideoRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Dismissing before finish keeps the dialog's window from outliving the activity.
    this.activity.errorDialog.dismiss();
    this.activity.finish();
  }
}
