/*
 * Puts the loaded product picture into its view. A bitmap is stretched to fill the view with
 * FIT_XY. A null bitmap puts in the default detail image with MATRIX scaling instead, so that
 * image is not stretched.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ProductImageLoader implements BitmapLoadCallback {
    final ProductInfoLoader loader;

    ProductImageLoader(ProductInfoLoader loader) {
        this.loader = loader;
    }

    @Override
	public final void imageLoad(ImageView imgView, Bitmap bitmap) {
        if (bitmap != null) {
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setImageBitmap(bitmap);
        } else {
            imgView.setScaleType(ImageView.ScaleType.MATRIX);
            imgView.setImageResource(R.drawable.poduct_details_default_img);
        }
    }
}
