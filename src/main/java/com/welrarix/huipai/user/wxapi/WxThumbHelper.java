package com.welrarix.huipai.user.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a bitmap into the thumbData bytes of a WeChat share message (ServiceActivity,
 * ShareBaseActivity).
 */
public final class WxThumbHelper {

	private WxThumbHelper() {
	}

	/**
	 * PNG bytes of the bitmap, or null when there is none.
	 */
	public static byte[] toByteArray(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
