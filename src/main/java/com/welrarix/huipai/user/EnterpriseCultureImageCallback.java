/*
 * Takes a loaded image for the enterprise culture screen and adds its view to the publicNotice
 * display.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class EnterpriseCultureImageCallback implements BitmapLoadCallback {
	final EnterpriseCultureActivity activity;

	EnterpriseCultureImageCallback(EnterpriseCultureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoad(ImageView imageView, Bitmap bitmap) {
		// A null bitmap leaves the view empty and keeps it out of publicNotice.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			this.activity.publicNotice.addNoticeView(imageView);
		}
	}
}
