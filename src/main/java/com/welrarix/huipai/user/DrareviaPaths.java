package com.welrarix.huipai.user;

import android.os.Environment;

/**
 * 外部存储中的 drarevia 目录
 */
public final class DrareviaPaths {
	/**
	 * Computed once when the class is loaded and always ends with a slash.
	 */
	public final static String drareviaDir = Environment
			.getExternalStorageDirectory().toString() + "/drarevia/";

	/** Root of the app's local data; cleared with the scan records. */
	public final static String rootDir = drareviaDir;

	public final static String rootPath = drareviaDir;

	public final static String baseDir = drareviaDir;

	/** Cached files; its size is shown and cleared in the settings. */
	public final static String cacheDir = drareviaDir + "Cache/";

	/** Downloaded images, cached under hashed names. */
	public final static String imageCacheDir = drareviaDir + "ImageCache/";

	/** Photos taken for comments. */
	public final static String imageDir = drareviaDir + "Image/";

	/** Code pictures saved by AppUtils.saveBitmap. */
	public final static String appDir = drareviaDir + "CodePicture/";
}
