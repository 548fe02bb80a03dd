/*
 * Puts a loaded product bitmap into its image view and makes the adapter redraw; a null bitmap is
 * ignored, leaving the default image.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ProductImageLoadCallback implements BitmapLoadCallback {

	ProductImageLoadCallback(RecordHistoryAdapter recordhistoryadapter) {
		adapter = recordhistoryadapter;
	}

	@Override
	public final void imageLoad(ImageView imageview, Bitmap bitmap) {
		if(bitmap != null) {
			imageview.setImageBitmap(bitmap);
			adapter.notifyDataSetChanged();
		}
	}
	final RecordHistoryAdapter adapter;
}
