/*
 * Sets a loaded product bitmap on the given view. A null bitmap sets the default product image on
 * details.productImage, not on the view passed in.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 商品图片加载回调——在 IntegralProductDetails 中使用。
 * 设置图片或使用默认图片。
 */
final class IntegralProductImageLoader implements BitmapLoadCallback {
    final IntegralProductDetails details;

    IntegralProductImageLoader(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void imageLoad(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            this.details.productImage.setImageResource(R.drawable.poduct_details_default_img);
        }
    }
}
