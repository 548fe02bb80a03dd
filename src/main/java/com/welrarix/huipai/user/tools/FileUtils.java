package com.welrarix.huipai.user.tools;

import com.welrarix.huipai.user.DrareviaPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files downloaded by URL (alarm ring tones) kept under one folder on external storage, each
 * named after the last part of its URL.
 */
public final class FileUtils {

	/** Folder of the downloaded files; ends with a slash. */
	public static final String dirPath = DrareviaPaths.drareviaDir + "Ring/";

	/**
	 * The text after the last '/', for example "http://host/a/ring.mp3" gives "ring.mp3". A name
	 * without a slash comes back unchanged.
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public final boolean isFileExist(String fileName) {
		return new File(dirPath + fileName).exists();
	}

	/**
	 * Copies the stream into the folder under the given name and closes it. Returns the file, or
	 * null when writing failed; a partly written file is removed.
	 */
	public final File writeToSDfromInput(String fileName, InputStream input) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dirPath + fileName);
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
