/*
 * Writes ThirdCodeActivity's current record into its recordTable through the RecordDbManager
 * instance for that activity.
 */
package com.welrarix.huipai.user;

final class ThumbnailRefreshTask
  implements Runnable
{
  final ThirdCodeActivity activity;

  ThumbnailRefreshTask(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    RecordDbManager.getInstance(this.activity).saveRecordToTable(this.activity.record, this.activity.recordTable);
  }
}
