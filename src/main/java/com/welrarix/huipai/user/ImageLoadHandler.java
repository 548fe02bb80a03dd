/*
 * Passes a bitmap carried in msg.obj to the callback on this handler's thread; msg.obj must hold a
 * Bitmap or null, and nothing happens without a callback.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	private final BitmapLoadCallback callback;
	private final ImageLoader downloader;
	
	ImageLoadHandler(ImageLoader imageDownloader, BitmapLoadCallback callbackInstance) {
		this.downloader = imageDownloader;
		this.callback = callbackInstance;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		if (null != callback) {
			Bitmap bmp = (Bitmap) msg.obj;
			callback.imageLoad(null, bmp);
		}
	}
}
