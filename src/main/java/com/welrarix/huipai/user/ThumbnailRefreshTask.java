package com.welrarix.huipai.user;

final class ThumbnailRefreshTask
  implements Runnable
{
  final ThirdCodeActivity activity;

  ThumbnailRefreshTask(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void run()
  {
    RecordDbManager.getInstance(this.activity).saveRecordToTable(this.activity.record, this.activity.recordTable);
  }
}
