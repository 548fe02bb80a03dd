/*
 * Receives a loaded product bitmap from the display call in ShoppingCartAdapter. A null bitmap is
 * ignored; otherwise the adapter is told to refresh and the bitmap is set on the target ImageView.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class ProductImageLoadCallback implements BitmapLoadCallback {

	final ShoppingCartAdapter adapter;

	ProductImageLoadCallback(ShoppingCartAdapter shoppingCartAdapter) {
		this.adapter = shoppingCartAdapter;
	}

	public final void imageLoad(ImageView iv, Bitmap bitmap) {
		if (bitmap != null) {
			adapter.notifyDataSetChanged();
			iv.setImageBitmap(bitmap);
		}
	}
}
