package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class BitmapDownloadTask
  implements Runnable
{
  final ImageLoader loader;
  final Handler handler;
  final String url;

  BitmapDownloadTask(ImageLoader paramImageLoader, String paramString, Handler paramHandler)
  {
    this.loader = paramImageLoader;
    this.url = paramString;
    this.handler = paramHandler;
  }

  @Override
  public final void run()
  {
    String str = AppUtils.md5(this.url + "0");
    File localFile = new File(DrareviaPaths.imageCacheDir + str);
    if (localFile.exists())
    {
      Bitmap localBitmap;
      try
      {
        localBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
      }
      catch (OutOfMemoryError localOutOfMemoryError1)
      {
        localOutOfMemoryError1.printStackTrace();
        Runtime.getRuntime().gc();
        localBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
      }
      if (localBitmap != null)
      {
        Message localMessage2 = this.handler.obtainMessage(0, localBitmap);
        this.handler.sendMessage(localMessage2);
        return;
      }
      localFile.delete();
    }
    InputStream localInputStream = ImageLoader.openUrlStream(this.url);
    if (localInputStream == null)
    {
      Message localMessage1 = this.handler.obtainMessage(0, null);
      this.handler.sendMessage(localMessage1);
      return;
    }
    Bitmap localBitmap1 = BitmapFactory.decodeStream(localInputStream);
    try
    {
      localInputStream.close();
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    Message localMessage1 = this.handler.obtainMessage(0, localBitmap1);
    this.handler.sendMessage(localMessage1);
    if (localBitmap1 == null)
      return;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      localBitmap1.compress(Bitmap.CompressFormat.JPEG, 45, localFileOutputStream);
      localFileOutputStream.close();
      return;
    }
    catch (Exception localException2)
    {
      Log.d("AsyncBitmapLoader", "IOException");
      return;
    }
  }
}
