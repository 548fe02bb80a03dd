package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载监听器——在 IntegralProductDetails 中使用。
 * 设置加载好的图片到 ImageView。
 */
final class ImageLoadListener implements BitmapLoadCallback {
    final IntegralProductDetails details;

    ImageLoadListener(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void imageLoad(ImageView view, Bitmap bitmap) {
        // A null bitmap leaves the view untouched, unlike IntegralProductImageLoader, which sets a
        // default image.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
