/*
 * Image-load callback for the details screen. A loaded bitmap is set on the target view, and a
 * null bitmap shows the poduct_details_default_img drawable instead.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ProductDetailsImageLoader implements BitmapLoadCallback {

    final ProductDetailsActivity activity;

    ProductDetailsImageLoader(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void imageLoad(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.poduct_details_default_img);
        }
    }

}
