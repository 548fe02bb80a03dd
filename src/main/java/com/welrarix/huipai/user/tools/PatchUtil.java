package com.welrarix.huipai.user.tools;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks and applies an update patch (AppDownloadService). fileMd5 is real. patchApk stands in
 * for the native bspatch library of the app, which is not available: it always reports failure,
 * so the download service falls back to the full APK.
 */
public final class PatchUtil {

	private PatchUtil() {
	}

	/**
	 * The MD5 of the file as lower-case hex, or null when it cannot be read.
	 */
	public static String fileMd5(String path) {
		InputStream input = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			input = new FileInputStream(path);
			byte[] buffer = new byte[8 * 1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
			StringBuilder builder = new StringBuilder();
			for (byte b : digest.digest()) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stand-in for the native patch: returns -1 (failure) without writing newApk; 0 would mean the
	 * new APK was built from oldApk and patch.
	 */
	public static int patchApk(String oldApk, String patch, String newApk) {
		return -1;
	}
}
