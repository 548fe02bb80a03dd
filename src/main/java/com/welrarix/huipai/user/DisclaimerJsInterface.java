/*
 * Gives the statement web page a Java bridge, registered by DisclaimerHandler as "local_obj",
 * through which the page's HTML is written to the disclaimer cache.
 */
package com.welrarix.huipai.user;

import android.webkit.JavascriptInterface;

import com.welrarix.huipai.user.tools.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class DisclaimerJsInterface {
	final DisclaimerActivity activity;

	DisclaimerJsInterface(DisclaimerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Saves the loaded statement page in DisclaimerCache, where loadCachedFile looks for it. A
	 * failed write leaves the cache as it was.
	 */
	@JavascriptInterface
	public void saveHtml(String html) {
		String name = activity.assetName;
		if (name == null || name.length() == 0 || html == null) {
			return;
		}
		File dir = new File(DisclaimerCache.DIRECTORY);
		dir.mkdirs();
		FileOutputStream out = null;
		File target = new File(dir, FileUtils.getFileName(name));
		// Writing to a ".tmp" sibling and renaming it means a partial write never replaces the
		// cached page; the temp file is removed when the write or rename fails.
		File tmp = new File(dir, target.getName() + ".tmp");
		try {
			out = new FileOutputStream(tmp);
			out.write(html.getBytes("UTF-8"));
			out.close();
			out = null;
			if (!tmp.renameTo(target)) {
				tmp.delete();
			}
		} catch (IOException e) {
			tmp.delete();
		} finally {
			// The stream is only non-null here when write or close threw, so it is closed without
			// masking the first error.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
