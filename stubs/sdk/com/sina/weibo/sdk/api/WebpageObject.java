/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A web page link as Weibo message payload. */
public class WebpageObject {
	public String actionUrl;
	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;

	/** Stores the thumbnail as JPEG bytes, as the SDK does. */
	public final void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
