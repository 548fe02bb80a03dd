/*
 * Bitmap callback for the gift card page. A loaded bitmap goes into the view that asked for it,
 * while a null bitmap puts the default product image on the activity's productImage.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class GiftCardImageLoader implements BitmapLoadCallback {
    final GiftCardDetailActivity activity;

    GiftCardImageLoader(GiftCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            this.activity.productImage
                    .setImageResource(R.drawable.poduct_details_default_img);
        }
    }
}
