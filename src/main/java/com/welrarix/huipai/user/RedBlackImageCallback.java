/*
 * Puts a loaded bitmap into its image view, or the default product image when loading returned
 * null.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class RedBlackImageCallback implements BitmapLoadCallback {

    final RedBlackAdapter adapter;

    RedBlackImageCallback(RedBlackAdapter redBlackAdapter) {
        this.adapter = redBlackAdapter;
    }

    @Override
    public final void imageLoad(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else {

            imageView.setImageResource(R.drawable.poduct_details_default_img);
        }
    }
}
