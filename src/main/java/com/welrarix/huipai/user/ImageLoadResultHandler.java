package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * Sends the result of loading an image from the worker thread to the UI thread.
 * 
 */
final class ImageLoadResultHandler extends Handler {
    final BitmapLoadCallback listener;
    final ImageLoader loader;
    final ImageView targetView;

    ImageLoadResultHandler(ImageLoader imageLoader, Looper looper, BitmapLoadCallback imageListener,
            ImageView imageView) {
        super(looper);
        this.loader = imageLoader;
        this.listener = imageListener;
        this.targetView = imageView;
    }

    public void handleMessage(Message msg) {
        // With no listener the message is dropped: pendingUrls and viewUrls stay unchanged.
        if (listener != null) {
            Bundle data = msg.getData();
            String urlstr = data.getString("url");
            // 保证当前显示的图片就是要下载的图片
            if (targetView == null
                    || (urlstr != null && urlstr.equalsIgnoreCase((String) loader.viewUrls
                            .get(targetView)))) {
                // Only the first matching pending entry is removed.
                for (int i = 0; i < loader.pendingUrls.size(); i++) {
                    String url = (String) loader.pendingUrls.get(i);
                    if (url.equals(urlstr)) {
                        loader.pendingUrls.remove(i);
                        break;
                    }
                }
                this.listener.imageLoad(targetView, (Bitmap) msg.obj);
            }
            // The view's mapping is removed once the result for its current URL arrives; a stale
            // result leaves it for the newer download.
            if (targetView != null && urlstr != null
                    && urlstr.equalsIgnoreCase((String) loader.viewUrls.get(targetView)))
                loader.viewUrls.remove(targetView);
        }
    }

}
