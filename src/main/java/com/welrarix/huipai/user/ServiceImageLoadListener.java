/*
 * Puts a loaded bitmap into its ImageView; a null bitmap leaves whatever the view already
 * displays.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ServiceImageLoadListener implements BitmapLoadCallback {
    final ServiceActivity activity;

    ServiceImageLoadListener(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void imageLoad(ImageView container, Bitmap bitmap) {

        if (bitmap != null) {
            container.setImageBitmap(bitmap);
        }
    }
}
