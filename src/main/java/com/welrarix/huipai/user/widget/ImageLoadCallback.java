/*
 * Receives the result of a row icon load and shows the bitmap in the given image view, or the
 * default product drawable when the load gave null.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;
import com.welrarix.huipai.user.R;

final class ImageLoadCallback implements BitmapLoadCallback {
	ImageLoadCallback(CompaniesInformAdapter aThis) {
		adapter=aThis;
	}

	final CompaniesInformAdapter adapter;

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			// 找到的话
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.poduct_details_default_img);
		}
	}
}
