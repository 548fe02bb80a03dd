/*
 * Callback for an image load that shows the bitmap when one arrived and otherwise hides the view
 * with GONE, so it takes no layout space.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class DetailImageCallback implements BitmapLoadCallback {

	final PushInformDetailHandler handler;

	DetailImageCallback(PushInformDetailHandler detailHandler) {
		this.handler = detailHandler;
	}

	@Override
	public final void imageLoad(ImageView view, Bitmap bitmap) {
		int visibility;
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}

		view.setVisibility(visibility);
	}
}
