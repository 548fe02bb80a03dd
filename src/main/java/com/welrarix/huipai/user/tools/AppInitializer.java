package com.welrarix.huipai.user.tools;

import com.welrarix.huipai.user.DrareviaPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of web results, so scanned codes can be shown again without a network. Each entry is
 * a UTF-8 text file named by its key. The flag of each method picks the folder: true for the
 * product pages of ServiceActivity (BocoHtml), false for the third-party code results of
 * ThirdCodeActivity (ThirdHtml). HoidApplication calls init() and initAsync() at start.
 */
public final class AppInitializer {

	/** Folder of the product pages; ServiceActivity stores it with each history record. */
	public static String cachePath = DrareviaPaths.drareviaDir + "BocoHtml/";

	/** Folder of the third-party code results. */
	public static String thirdPath = DrareviaPaths.drareviaDir + "ThirdHtml/";

	private static AppInitializer instance;

	private AppInitializer() {
	}

	/**
	 * Creates the shared cache. Calling it again keeps the existing one.
	 */
	public static synchronized void init() {
		if (instance == null) {
			instance = new AppInitializer();
		}
	}

	/**
	 * Creates the cache folders and the comment photo folder on a background thread, so the start
	 * does not wait on storage. Cache writes create a missing folder themselves.
	 */
	public static void initAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new File(cachePath).mkdirs();
				new File(thirdPath).mkdirs();
				new File(DrareviaPaths.imageDir).mkdirs();
			}
		}).start();
	}

	/**
	 * The shared cache; init() creates it if it does not exist yet.
	 */
	public static AppInitializer getInstance() {
		init();
		return instance;
	}

	private static String folder(boolean html) {
		return html ? cachePath : thirdPath;
	}

	/**
	 * The cached text of key, or null when there is none or it cannot be read.
	 */
	public final String readCache(String key, boolean html) {
		File file = new File(folder(html) + key);
		if (!file.exists()) {
			return null;
		}
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int count;
			while ((count = input.read(chunk)) != -1) {
				buffer.write(chunk, 0, count);
			}
			return new String(buffer.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Stores text under key, replacing an older entry. A null text stores nothing.
	 */
	public final void writeCache(String key, String text, boolean html) {
		if (text == null) {
			return;
		}
		File dir = new File(folder(html));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		OutputStream output = null;
		try {
			output = new FileOutputStream(new File(dir, key));
			output.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * writeCache on the shared cache.
	 */
	public static void cacheResult(String key, String text, boolean html) {
		getInstance().writeCache(key, text, html);
	}

	/**
	 * Deletes the entry of key.
	 */
	public static void removeFile(String key, boolean html) {
		if (key == null || key.length() == 0) {
			return;
		}
		new File(folder(html) + key).delete();
	}

	/**
	 * Deletes every entry of both folders (the history was cleared).
	 */
	public static void clearData() {
		AppUtils.deleteDirectory(new File(cachePath));
		AppUtils.deleteDirectory(new File(thirdPath));
	}
}
