/*
 * Loads bitmaps for image views, trying in order a soft-reference memory cache, an asset path, a
 * JPEG copy in Constants.LOCAL_FILE_DIR, and finally an HTTP download on a worker thread. Results
 * reach ImageCallBack on the main thread through a Handler created per request. imageViews
 * remembers the newest URL asked for each view, so a late result for an older URL is not delivered
 * to a reused view. downLoadList keeps one download per URL in flight. Downloaded images are
 * written under the md5 of URL plus width, so later requests find them on disk.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步图片加载
 */
public class AsyncBitmapLoader {
    /**
     * Synchronized because download threads read it while the calling thread and the main-thread
     * handler write it.
     */
    private Map<ImageView, String> imageViews = null;
    private static final String TAG = "AsyncBitmapLoader";
    /**
     * URLs with a download in progress; an entry is added before the thread starts and removed by
     * the handler when the result is delivered.
     */
    private List<String> downLoadList = new ArrayList<>();
    /**
     * Keyed by URL alone, while disk copies are keyed by URL plus width, so one memory entry
     * serves every width of a URL. Soft references let the garbage collector reclaim bitmaps under
     * memory pressure.
     */
    HashMap<String, SoftReference<Bitmap>> lruCache = new HashMap<>();
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private Context context;

    /**
     * 异步加载图片
     */
    public AsyncBitmapLoader(Context context) {
        imageViews = Collections.synchronizedMap(new HashMap<ImageView, String>());
        this.context = context;
    }

    public String getFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        name = name.substring(0, name.lastIndexOf('.'));
        return name;
    }

    /**
     * 从内存中查找图片，若有则返回，若没有则新开线程下载图片，返回null
     *
     * @param imageURL  图片地址
     * @param imageView 图片控件
     * @return 图片 ；没有则为空
     */
    public Bitmap loadBitmap(ImageView imageView, String imageURL, ImageCallBack imageCallBack) {
        // A width of 0 means no downscaling and makes the disk name the md5 of the URL followed by
        // "0".
        return loadBitmap(imageView, imageURL, imageCallBack, 0,false);
    }

    public Bitmap loadBitmap(ImageView imageView, final String imageURL, final ImageCallBack imageCallBack, final int width) {
        return loadBitmap(imageView, imageURL, imageCallBack, width,false);
    }

    public Bitmap loadBitmap(final ImageView imageView, final String imageURL, final ImageCallBack imageCallBack, final boolean refresh) {
        return loadBitmap(imageView, imageURL, imageCallBack, 0,refresh);
    }
    /**
     * 从内存中查找图片，若有则返回，若没有则新开线程下载图片，返回null
     *
     * @param imageURL  图片地址
     * @param imageView 图片控件
     * @return 图片 ；没有则为空
     */
    public Bitmap loadBitmap(final ImageView imageView, final String imageURL, final ImageCallBack imageCallBack, final int width,final boolean refresh) {
        // Empty input is answered synchronously with a null bitmap.
        if (imageURL == null || imageURL.length() == 0) {
            if (imageCallBack != null) {
                imageCallBack.imageLoad(imageView, null);
            }
            return null;
        }
        if (imageView != null) {
            // A later call for the same view overwrites this, which is what makes the handler drop
            // results for the earlier URL.
            imageViews.put(imageView, imageURL);
        }
        // Bound to the main looper, so callbacks run on the UI thread whichever thread called
        // loadBitmap.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (imageCallBack != null) {
                    Bundle data = msg.getData();
                    String downLoadURL = data.getString("url");
                    // Delivers only when no view was given or the URL still matches the view's
                    // newest request, compared case-insensitively.
                    if (imageView == null || (downLoadURL != null && (downLoadURL).equalsIgnoreCase(imageViews.get(imageView)))) {
                        // 删除下载列表
                        int size = downLoadList.size();
                        for (int i = 0; i < size; i++) {
                            if (downLoadList.get(i).equals(downLoadURL)) {
                                downLoadList.remove(i);
                                break;
                            }
                        }
                        imageCallBack.imageLoad(imageView, (Bitmap) msg.obj);
                    }
                    if (imageView != null && downLoadURL != null && downLoadURL.equalsIgnoreCase(imageViews.get(imageView))) {
                        // Clearing the entry after delivery keeps the map from holding finished
                        // views.
                        imageViews.remove(imageView);
                    }
                }
            }
        };
        Bitmap bitmap;

        SoftReference<Bitmap> reference = lruCache.get(imageURL);
        if (reference != null) {
            bitmap = reference.get();
            // The reference was cleared by the garbage collector or the bitmap was recycled, so
            // the entry is dropped and loading continues below.
            if (bitmap == null || bitmap.isRecycled()) {
                lruCache.remove(imageURL);
            } else {
                // A cache hit returns the bitmap and calls the callback directly, without the
                // handler.
                if(!refresh){
                    if (imageCallBack != null) {
                        imageCallBack.imageLoad(imageView, bitmap);
                    }
                    return bitmap;
                }else{
                    // refresh only bypasses memory; a disk copy, if present, is still used below.
                    lruCache.remove(imageURL);
                }
            }
        }

        String fileName;
        if (imageURL.contains("http://") || imageURL.contains("https://")) {
            // For example, with width 200 the disk name is the md5 of the URL followed by "200",
            // the same name DownLoadBitmapThread writes.
            fileName = AppUtils.md5(imageURL + width);
        } else if (imageURL.startsWith("file:///android_asset/")) {
            String filePathInAssets = imageURL.replace("file:///android_asset/", "");
            // Asset images are decoded synchronously on the calling thread and cached; the
            // callback receives null if decoding fails.
            bitmap = getImageFromAssetsFile(filePathInAssets);
            if (bitmap != null) {
                lruCache.put(imageURL, new SoftReference<>(bitmap));
            }
            if (imageCallBack != null) {
                imageCallBack.imageLoad(imageView, bitmap);
            }
            return bitmap;
        } else {
            File tmpFile = new File(imageURL.trim());
            // For a plain path only its file name is used, and the lookup below is in
            // LOCAL_FILE_DIR, not at the path itself.
            fileName = tmpFile.getName();
        }

        // listFiles returns null when the directory does not exist, which skips straight to the
        // steps below.
        File[] files = new File(Constants.LOCAL_FILE_DIR).listFiles();
        if (files != null) {
            int i = 0;
            while (i < files.length && !fileName.equals(files[i].getName())) {
                i++;
            }
            if (i < files.length) {
                Bitmap bmp = null;
                try {
                    // After an OutOfMemoryError, one collection is requested and decoding is
                    // retried once; a second error propagates.
                    bmp = BitmapFactory.decodeFile(Constants.LOCAL_FILE_DIR + fileName);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    System.gc();
                    bmp = BitmapFactory.decodeFile(Constants.LOCAL_FILE_DIR + fileName);
                }
                if (imageURL == null || bmp == null) {
                    // An undecodable file is deleted so a network URL can be downloaded again on
                    // the next request.
                    files[i].delete();
                } else {
                    lruCache.put(imageURL, new SoftReference<>(bmp));
                    // The disk hit is both returned and sent through the handler, so the callback
                    // runs later on the main thread rather than before this call returns.
                    Message msg = handler.obtainMessage(0, bmp);
                    Bundle data = new Bundle();
                    data.putString("url", imageURL);
                    msg.setData(data);
                    handler.sendMessage(msg);
                    return bmp;
                }
            }
        }

        // A non-network source that is neither cached nor on disk gets a null result through the
        // handler.
        if (!imageURL.contains("http://") && !imageURL.contains("https://")) {
            Message msg = handler.obtainMessage(0, null);
            Bundle data = new Bundle();
            data.putString("url", imageURL);
            msg.setData(data);
            handler.sendMessage(msg);
            return null;
        }

        // A download for this URL is already running, so nothing starts and this call's callback
        // is not invoked; only the handler of the call that started the download delivers the
        // result.
        for (int i = 0; i < downLoadList.size(); i++) {
            if (downLoadList.get(i).equals(imageURL)) {
                return null;
            }
        }
        downLoadList.add(imageURL);
        // DownLoadBitmapThread is only used as the Runnable of a new Thread.
        new Thread(new DownLoadBitmapThread(imageURL, handler, imageView, width)).start();
        return null;
    }

    // 读取assest中的图片文件
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null if the asset cannot be opened or decoded.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    /**
     * Standalone load without a view or memory cache. It checks the disk copy named by the md5 of
     * the URL plus "0", and otherwise downloads at full size and saves under that name.
     */
    public void loadBitmap(final String url, final ImageCallBack icb) {
        // The no-argument Handler binds to the calling thread's looper, so this method must be
        // called from a thread that has one, such as the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (icb == null) {
                    return;
                }
                icb.imageLoad(null, (Bitmap) msg.obj);
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = AppUtils.md5(url + 0);
                File file = new File(Constants.LOCAL_FILE_DIR + fileName);
                Bitmap bitmap = null;
                if (file.exists()) {
                    try {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        System.gc();
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                    if (bitmap != null) {
                        Message msg = handler.obtainMessage(0, bitmap);
                        handler.sendMessage(msg);
                        return;
                    }
                    // A file that exists but cannot be decoded is deleted and the image is fetched
                    // again.
                    file.delete();
                }

                InputStream in = getStreamFromURL(url);
                if (in == null) {
                    Message msg = handler.obtainMessage(0, null);
                    handler.sendMessage(msg);
                    return;
                }
                bitmap = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is delivered before it is saved, so the callback does not wait for
                // disk I/O.
                Message msg = handler.obtainMessage(0, bitmap);
                handler.sendMessage(msg);
                if (bitmap == null) {
                    return;
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Saved as JPEG at quality 45, which is what later loads decode.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);
                    fos.close();
                } catch (Exception e) {
                    Log.d(TAG, "IOException");
                }
            }
        }).start();
    }

    // 根据URL获取InputStream
    public InputStream getStreamFromURL(String imageURL) {
        // Returns null on any failure, including a malformed URL, a timeout or an HTTP error
        // status whose getInputStream throws.
        InputStream in = null;
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(CONNECT_TIMEOUT);
            connection.connect();
            in = connection.getInputStream();
        } catch (Exception exception) {
            return null;
        }
        return in;
    }

    /**
     * 下载网络图片线程
     */
    final class DownLoadBitmapThread extends Thread {
        private String imageURL;
        private Handler handler;
        private ImageView imageView;
        private int width;// 显示大小，若为0则不压缩

        private DownLoadBitmapThread(String imageURL, Handler handler, ImageView imageView, int width) {
            this.imageURL = imageURL;
            this.handler = handler;
            this.imageView = imageView;
            this.width = width;
        }

        @Override
        public void run() {
            InputStream in = getStreamFromURL(imageURL);
            if (in == null) {
                Message msg = handler.obtainMessage(0, null);
                Bundle data = new Bundle();
                data.putString("url", imageURL);
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }

            Bitmap bitmap = null;
            if (width != 0) {
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions to pick inSampleSize. It consumes
                    // the stream, so a second request is opened after it.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = AppUtils.calculateInSampleSize(options, width, width);
                    options.inInputShareable = true;
                    options.inPurgeable = true;// 同时设置才会有效
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    in.close();
                    in = getStreamFromURL(imageURL);
                    if (in != null) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                    options.inDither = false;
                    if (bitmap != null) {
                        // Scales to the exact width: with width 200 and a decoded bitmap 400
                        // pixels wide, rate is 0.5 on both axes, and the unscaled bitmap is
                        // recycled.
                        if (options.outWidth != width) {
                            float rate = width * 1.0f / bitmap.getWidth();
                            Bitmap tmpBitmap = AppUtils.scaleBitmap(bitmap, rate, rate);
                            bitmap.recycle();
                            bitmap = tmpBitmap;
                        }
                    }
                } catch (Exception exception) {
                    // Any exception in the sized path ends as a null result.
                    bitmap = null;
                }
            } else {
                bitmap = BitmapFactory.decodeStream(in);
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null && bitmap.getHeight() > 0) {
                final Bitmap cachedBitmap = bitmap;
                // The cache write is posted to the main thread so the HashMap is not written from
                // this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        lruCache.put(imageURL, new SoftReference<>(cachedBitmap));
                    }
                });
                // If the view now wants a different URL the message is skipped, but the file is
                // still saved below.
                if (imageView == null || (imageURL.equalsIgnoreCase(imageViews.get(imageView)))) {
                    Message msg = handler.obtainMessage(0, bitmap);
                    Bundle data = new Bundle();
                    data.putString("url", imageURL);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

                File fileDir = new File(Constants.LOCAL_FILE_DIR);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // Uses the same name, the md5 of URL plus width, that loadBitmap searches for.
                String fileName = AppUtils.md5(imageURL + width);
                File file = new File(Constants.LOCAL_FILE_DIR + fileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        Log.d(TAG, "createNewFile exception");
                    }
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);
                    fos.close();
                } catch (FileNotFoundException e) {
                    Log.d(TAG, "FileNotFoundException");
                } catch (Exception e) {
                    Log.d(TAG, "IOException");
                }
            } else {
                // Failure still sends a message so the callback receives null.
                Message msg = handler.obtainMessage(0, null);
                Bundle data = new Bundle();
                data.putString("url", imageURL);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Called on the main thread with null on failure or an empty URL. imageView is null when the
     * caller passed none, and always null from the two-argument loadBitmap.
     */
    public interface ImageCallBack {
        void imageLoad(final ImageView imageView, final Bitmap bm);
    }
}
