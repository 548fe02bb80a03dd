package com.welrarix.huipai.user.tools;

import java.io.InputStream;

/**
 * Cache of files fetched ahead of time by CacheDownloader (the ring tone of a medication alarm).
 * The files go to FileUtils.dirPath under FileUtils.getFileName(url), where the alarm editor looks
 * for them.
 */
public final class CacheUtils {

	public static String getCacheFileName(String url) {
		return FileUtils.getFileName(url);
	}

	public static boolean isCached(String cacheName) {
		return new FileUtils().isFileExist(cacheName);
	}

	/**
	 * Writes the stream to the cache and closes it; a failed write leaves no file.
	 */
	public static void save(String cacheName, InputStream input) {
		new FileUtils().writeToSDfromInput(cacheName, input);
	}
}
