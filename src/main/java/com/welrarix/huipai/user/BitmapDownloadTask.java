/*
 * Loads one bitmap for ImageLoader on a worker thread and posts it to the given Handler as message
 * 0. It first tries a disk cache file named by the MD5 of the URL plus "0", then falls back to the
 * network. A freshly downloaded bitmap is written back to that cache file as a JPEG at quality 45.
 */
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

  BitmapDownloadTask(ImageLoader loader, String url, Handler handler)
  {
    this.loader = loader;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    String fileName = AppUtils.md5(this.url + "0");
    File cacheFile = new File(DrareviaPaths.imageCacheDir + fileName);
    if (cacheFile.exists())
    {
      Bitmap bitmap;
      try
      {
        bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        Runtime.getRuntime().gc();
        bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
      }
      if (bitmap != null)
      {
        Message message = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(message);
        return;
      }
      // A cache file that decodes to null is deleted, so the download below can replace it.
      cacheFile.delete();
    }
    InputStream input = ImageLoader.openUrlStream(this.url);
    if (input == null)
    {
      // If the stream cannot be opened, the handler still gets message 0, with a null obj.
      Message message = this.handler.obtainMessage(0, null);
      this.handler.sendMessage(message);
      return;
    }
    Bitmap bitmap = BitmapFactory.decodeStream(input);
    try
    {
      input.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The handler is told before the disk write, so display does not wait on caching. A null
    // bitmap is sent but never cached.
    Message message = this.handler.obtainMessage(0, bitmap);
    this.handler.sendMessage(message);
    if (bitmap == null)
      return;
    try
    {
      FileOutputStream out = new FileOutputStream(cacheFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 45, out);
      out.close();
      return;
    }
    catch (Exception e)
    {
      Log.d("AsyncBitmapLoader", "IOException");
      return;
    }
  }
}
