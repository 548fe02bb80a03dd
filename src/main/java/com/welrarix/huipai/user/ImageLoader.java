package com.welrarix.huipai.user;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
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
 * Asynchronously get and load images, caching them in memory and on disk.
 * 
 */
public final class ImageLoader {

	private Context context;
	
	/**
	 * URLs with a download thread already started. display() starts no second thread for a URL
	 * listed here. ImageLoadResultHandler removes the entry when a matching result is delivered.
	 */
	List pendingUrls = new ArrayList();
	/**
	 * Maps each ImageView to the last URL requested for it. A result is delivered only when its
	 * URL still matches, so a recycled row never shows an earlier image.
	 */
	Map viewUrls = null;
	/**
	 * URL to SoftReference of Bitmap. An entry whose bitmap was cleared or recycled is dropped on
	 * the next lookup.
	 */
	HashMap imageCache = new HashMap();
	

	/**
	 * Create a loader that reads asset images through the given context.
	 * 
	 */
	public ImageLoader(Context context) {
		viewUrls = Collections.synchronizedMap(new HashMap());
		this.context=context;
		
	}

	/**
	 * Open an input stream from the given URL.
	 * 
	 * @param url
	 *            the URL to open
	 * @return null if a network or other error occurred, otherwise the opened
	 *         stream
	 */
	public static InputStream openUrlStream(String url) {
		// Connect and read each time out after 5000 ms. Any exception gives null, so callers must
		// check the result.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			return conn.getInputStream();
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 加载asset里图片
	 * @param imagelocal
	 * @return
	 */
	private Bitmap loadAssetBitmap(String imagelocal){
		// Returns null when the asset cannot be opened or decoded.
		AssetManager am = context.getResources().getAssets();
		InputStream is = null;
		Bitmap bm = null;
		try {
			is = am.open(imagelocal);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	/**
	 * Asynchronously display the image for the given URL into the given
	 * image view.
	 * <p>
	 * This method will access network if the cache misses and thus requires
	 * <code>android.Manifest.permission.INTERNET</code> permission to work
	 * properly.
	 * </p>
	 * 
	 * @param imageView
	 *            the image view to display the image into
	 * @param url
	 *            the image location, used as cache key
	 * @param listener
	 *            notified with the loaded bitmap
	 */
	public final Bitmap display(ImageView imageView, String url, BitmapLoadCallback listener) {
		return display(imageView, url, listener, 0, false);
	}
	
	/**
	 * Asynchronously display the image for the given URL into the given
	 * image view.
	 * <p>
	 * This method will access network if the cache misses and thus requires
	 * <code>android.Manifest.permission.INTERNET</code> permission to work
	 * properly.
	 * </p>
	 * 
	 * @param imageView
	 *            the image view to display the image into
	 * @param url
	 *            the image location, used as cache key
	 * @param listener
	 *            notified with the loaded bitmap
	 * @param size
	 *            requested image size
	 */
	public final Bitmap display(ImageView imageView, String url, BitmapLoadCallback listener, int size) {
		return display(imageView, url, listener, size, false);
	}

	/**
	 * Asynchronously display the image for the given URL into the given
	 * image view.
	 * <p>
	 * This method will access network if the cache misses and thus requires
	 * <code>android.Manifest.permission.INTERNET</code> permission to work
	 * properly.
	 * </p>
	 * 
	 * @param imageView
	 *            the image view to display the image into
	 * @param url
	 *            the image location, used as cache key
	 * @param listener
	 *            notified with the loaded bitmap
	 * @param size
	 *            requested image size
	 * @param clear
	 *            clear image if cached for this URL before
	 */
	public final Bitmap display(ImageView imageView, String url, BitmapLoadCallback listener, int size, boolean clear) {
		
		// A null or empty URL reports a null bitmap to the listener straight away. Nothing is
		// cached or recorded.
		if(url==null || url.length()==0){
			if(listener!=null){
				listener.imageLoad(imageView,null);
			}
			return null;
		}
		if (imageView != null) {
			// Recorded before any lookup, so the handler can compare results against the newest
			// request for this view.
			viewUrls.put(imageView, url);
		}
		// Bound to the main looper, so results sent through it reach the listener on the UI
		// thread. Memory and asset hits instead call the listener directly, on the caller's
		// thread.
		final Handler imageHandler = new ImageLoadResultHandler(this,Looper.getMainLooper(), listener,imageView);

		// 读取本地MemoryCache
		SoftReference ref = (SoftReference) imageCache.get(url);
		if (ref != null) {
			Bitmap bitmap = (Bitmap) ref.get();
			// A cleared or recycled bitmap cannot be drawn, so it is dropped and loaded again.
			if (bitmap == null || bitmap.isRecycled()) {
				imageCache.remove(url);
			} else if (!clear) {
				if (listener != null)
					listener.imageLoad(imageView, bitmap);
				return bitmap;
			} else {
				// With clear set, the cached bitmap is dropped, which forces a reload from disk or
				// network. It is not recycled, since other views may still be drawing it.
				imageCache.remove(url); // 清空Cache
			}
		}

		
		String imageFileName=null;
		// The disk file name for http(s) URLs is derived from url+size. The same URL at size 0 and
		// at size 120 therefore gets two separate files. Other URLs use their last path segment.
		if(url.contains("http://") || url.contains("https://")){
			imageFileName=com.welrarix.huipai.user.tools.AppUtils.md5(url+size);
		}else if(url.startsWith("file:///android_asset/")){//如果是asset图片
			// Assets are decoded synchronously and cached in memory only. They are never written
			// to disk.
			Bitmap bitmap=loadAssetBitmap(url.replace("file:///android_asset/", ""));
			if(bitmap!=null){
				imageCache.put(url, new SoftReference(bitmap));
			}
			if(listener!=null){
				listener.imageLoad(imageView,bitmap);
			}
			return bitmap;
		}else{
			imageFileName=new File(url.trim()).getName();
		}
		
		
		File drareviaDir = new File(DrareviaPaths.drareviaDir);
		// listFiles() is null when the directory is missing or unreadable. The disk lookup is then
		// skipped.
		File[] files = drareviaDir.listFiles();
		if (files != null) {
			int j = 0;
			while (j < files.length && !imageFileName.equals(files[j].getName()))
				j++;
			/* Return if cached one exists */
			if (j < files.length) { // 已经存在
				Bitmap bitmap=null;
				try {
					// The path is built by plain concatenation, so DrareviaPaths.drareviaDir must end
					// with a separator.
					bitmap = BitmapFactory.decodeFile(DrareviaPaths.drareviaDir
							+ imageFileName);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Runtime.getRuntime().gc(); 
					bitmap = BitmapFactory.decodeFile(DrareviaPaths.drareviaDir
							+ imageFileName);
				}

				if (url != null && bitmap != null) {
					imageCache.put(url, new SoftReference(bitmap));
					
					// 立即处理结果
					final Message msg = imageHandler.obtainMessage(0, bitmap);
					Bundle data = new Bundle();
					data.putString("url", url);
					msg.setData(data);
					imageHandler.sendMessage(msg);

					return bitmap;
              } else {
				// Remove an invalid cache file
					files[j].delete();
				}
			}
		}
			
		if (url.contains("http://") || url.contains("https://")){
			/* If this URL is not already being loaded, start a new thread to do the work */
			for (int i = 0; i < pendingUrls.size(); i++) {
				String pdt = (String) pendingUrls.get(i);
				if (pdt.equals(url)) {
					// A URL already pending returns null here. This call's listener is not
					// notified.
					return null;
				}
			}
            
			pendingUrls.add(url);
			new Thread(new BitmapLoadTask(this, url, imageHandler, imageView, size)).start();
           
		} else {
			// A local path with no cached file reports a null bitmap through the handler.
			final Message msg = imageHandler.obtainMessage(0, null);
			Bundle data = new Bundle();
			data.putString("url", url);
			msg.setData(data);
			imageHandler.sendMessage(msg);
			return null;
		}

		/* All work left to the worker thread will make the result cached */
		return null;

	}

	/**
	 * Load the image for the given URL in a background thread and pass the
	 * result to the listener.
	 * 
	 * @param url
	 *            the image to load
	 * @param listener
	 *            notified with the loaded bitmap
	 */
	public final void prefetch(String url, BitmapLoadCallback listener) {
		// No cache lookup and no view tracking. Every call starts a new thread.
		final ImageLoadHandler imageHandler = new ImageLoadHandler(this,listener);
		
		Thread t = new Thread(new BitmapDownloadTask(this, url,imageHandler));
		t.start();
	}

}
