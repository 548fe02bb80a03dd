/*
 * Image-load callback for product rows. When a bitmap arrives it refreshes the list and then puts
 * the bitmap into the row's image; a null bitmap leaves the placeholder that the adapter set.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class ProductImageCallback implements BitmapLoadCallback {

    ProductImageCallback(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void imageLoad(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            adapter.notifyDataSetChanged();
            imageView.setImageBitmap(bitmap);
        }
    }

    final ProductListAdapter adapter;
}
