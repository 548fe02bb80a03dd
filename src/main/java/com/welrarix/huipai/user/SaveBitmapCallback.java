package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.tools.AppUtils;

final class SaveBitmapCallback
  implements BitmapLoadCallback
{
  final ThirdCodeActivity activity;

  SaveBitmapCallback(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void imageLoad(ImageView paramImageView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      paramImageView.setImageBitmap(paramBitmap);
      String str = AppUtils.saveBitmap(AppUtils.md5(this.activity.cachePrefix + this.activity.cacheSuffix), paramBitmap);
      this.activity.record.setSkuId(str);
      RecordDbManager.getInstance(this.activity).saveRecordToTable(this.activity.record, this.activity.recordTable);
    }
  }
}
