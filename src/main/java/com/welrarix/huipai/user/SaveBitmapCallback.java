/*
 * Shows a loaded bitmap and saves it under the MD5 of cachePrefix plus cacheSuffix. It then puts
 * the saved path in the record and writes the record to its table.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.tools.AppUtils;

final class SaveBitmapCallback
  implements BitmapLoadCallback
{
  final ThirdCodeActivity activity;

  SaveBitmapCallback(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    // A null bitmap changes nothing, not even the record.
    if (bitmap != null)
    {
      imageView.setImageBitmap(bitmap);
      String cachePath = AppUtils.saveBitmap(AppUtils.md5(this.activity.cachePrefix + this.activity.cacheSuffix), bitmap);
      this.activity.record.setSkuId(cachePath);
      RecordDbManager.getInstance(this.activity).saveRecordToTable(this.activity.record, this.activity.recordTable);
    }
  }
}
