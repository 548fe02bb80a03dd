/*
 * Stores a copy of a loaded avatar bitmap in the saved user info, then sends message 257 to the
 * activity's handler.
 */
package com.welrarix.huipai.user.hoidcode;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.BitmapLoadCallback;

final class ImageLoadCallback implements BitmapLoadCallback {

	final CameraPreviewActivity activity;

	ImageLoadCallback(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoad(ImageView view, Bitmap bitmap) {
		// Null or recycled bitmaps are ignored, and no message is sent for them.
		if (bitmap != null && !bitmap.isRecycled()) {
			Bitmap copy = Bitmap.createBitmap(bitmap);
			AppPrefs.getUserInfo().setAvatar(copy);
			activity.handler.sendEmptyMessage(257);
		}
	}
}
