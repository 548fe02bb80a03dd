/*
 * Image-load callback for push rows: a non-null bitmap makes the image visible and sets it, and a
 * null bitmap hides the image view.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class PushImageCallback implements BitmapLoadCallback {

    PushImageCallback(PushInformAdapter adapter) {
        this.adapter = adapter;
    }

    public void imageLoad(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    final PushInformAdapter adapter;
}
