/*
 * Background thread that downloads one image URL and can downsample and scale it to a target
 * width. If opening or decoding fails, it sends the Handler a what-0 message with a null object
 * and the URL in its bundle. On success it sends the bitmap in the same message shape, posts a
 * soft-reference cache entry to the loader and writes a JPEG copy to local storage. The cache put
 * is posted through the handler, so the loader's map is written on the handler's thread, not on
 * this one.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class BitmapLoadTask extends Thread {

    final ImageLoader loader;

    /**
     * Target edge in pixels; 0 means decode at full size with no sampling or scaling.
     */
    private int size = 0;

    private ImageView imageView;

    private String url;

    private Handler handler;

    BitmapLoadTask(ImageLoader loader, String url, Handler handler,
            ImageView imageView, int size) {
        super();
        this.loader = loader;
        this.url = url;
        this.handler = handler;
        this.imageView = imageView;
        this.size = size;
    }

    public final void run() {
        Bitmap bitmap = null;
        InputStream is = ImageLoader.openUrlStream(this.url);
        // A null stream is reported exactly like a failed decode, and nothing is cached or saved.
        if (is == null) {
            Message msg = handler.obtainMessage(0, null);
            Bundle bd = new Bundle();
            bd.putString("url", url);
            msg.setData(bd);
            handler.sendMessage(msg);
            return;
        } else {
            try {
                if (this.size != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass fills only the dimensions into options and allocates no
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, options);
                        options.inJustDecodeBounds = false;
                        // size is passed as both the width and the height bound.
                        options.inSampleSize = AppUtils.calculateInSampleSize(
                                options, this.size, this.size);
                        options.inInputShareable = true;
                        options.inPurgeable = true;
                        // RGB_565 uses two bytes per pixel instead of four and keeps no alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;

                        // 只读尺寸后流已被消费，重新打开再解码
                        is.close();
                        is = ImageLoader.openUrlStream(this.url);
                        if (is != null) {
                            bitmap = BitmapFactory.decodeStream(is, null,
                                    options);
                        }
                        options.inDither = false;
                        if ((bitmap != null)
                                && (options.outWidth != this.size)) {
                            // With size 200 and a decoded width of 400, scale is 0.5; the same
                            // factor is passed for both axes.
                            float scale = (this.size * 1.0f / bitmap
                                    .getWidth());
                            Bitmap temp = AppUtils.scaleBitmap(
                                    bitmap, scale, scale);
                            // The pre-scale bitmap is recycled once temp exists, and only temp is
                            // used after this.
                            bitmap.recycle();
                            bitmap = temp;
                        }
                    } catch (Exception e) {
                        // Any decode or scale error becomes a null bitmap, which the check below
                        // reports as a failure.
                        bitmap = null;
                    }

                } else {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            } finally {
                // Closes whichever stream is current, including the one reopened for the second
                // decode.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A bitmap with zero height also counts as a failure.
        if ((bitmap == null) || (bitmap.getHeight() <= 0)) {
            Message msg = handler.obtainMessage(0, null);
            Bundle bd = new Bundle();
            bd.putString("url", url);
            msg.setData(bd);
            handler.sendMessage(msg);
        } else {
            final Bitmap cachedBitmap = bitmap;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loader.imageCache.put(url, new SoftReference<Bitmap>(
                            cachedBitmap));
                }
            });
            // When a view was given, the bitmap is delivered only if viewUrls still maps that view
            // to this URL, ignoring case. If the view now points at another URL, the message is
            // skipped, but caching and saving still happen.
            if ((this.imageView == null)
                    || url.equalsIgnoreCase((String) loader.viewUrls
                            .get(this.imageView))) {
                Message msg = handler.obtainMessage(0, bitmap);
                Bundle bd = new Bundle();
                bd.putString("url", url);
                msg.setData(bd);
                handler.sendMessage(msg);
            }
            // 保存到本地文件
            File folder = new File(DrareviaPaths.drareviaDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Hashing the URL together with size gives the same URL a separate file for each size,
            // for example 0 and 120.
            String fileName = AppUtils.md5(url + this.size);
            File file = new File(DrareviaPaths.drareviaDir + fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    Log.d("AsyncBitmapLoader", "createNewFile exception");
                }
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG quality 45, and FileOutputStream truncates, so each successful load
                // overwrites any earlier file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("AsyncBitmapLoader", "FileNotFoundException");
            } catch (Exception e) {
                Log.d("AsyncBitmapLoader", "IOException");
            }
        }
    }
}
