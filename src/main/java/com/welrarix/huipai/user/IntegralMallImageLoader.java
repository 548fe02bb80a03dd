/*
 * Bitmap callback for the mall's shop image. A loaded bitmap is set on the view that asked for it,
 * and a null bitmap puts the default product image on that same view.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class IntegralMallImageLoader implements BitmapLoadCallback {
	final IntegralMallHandler handler;

	IntegralMallImageLoader(IntegralMallHandler handler) {
		this.handler = handler;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView
					.setImageResource(R.drawable.poduct_details_default_img);
		}
	}
}
