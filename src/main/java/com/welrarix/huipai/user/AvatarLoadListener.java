/*
 * Bitmap load callback that puts the loaded avatar into the UserCenter's image view as a circular
 * drawable and keeps a copy in the stored user info. When the bitmap is missing or already
 * recycled, it falls back to the bundled small user image.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.welrarix.huipai.user.widget.CircleImageDrawable;

final class AvatarLoadListener implements BitmapLoadCallback {

    final UserCenter center;

    AvatarLoadListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void imageLoad(ImageView imageView, Bitmap bitmap) {
        if ((bitmap != null) && !bitmap.isRecycled()) {
            Bitmap copy = Bitmap.createBitmap(bitmap);
            AppPrefs.getUserInfo().setAvatar(copy);
            center.imageView.setImageDrawable(new CircleImageDrawable(
                    center, bitmap, true));
        } else {
            // The fallback is decoded from resources on each call and is not stored in the user
            // info.
            Bitmap defaultAvatar = BitmapFactory.decodeResource(
                    center.getResources(),
                    R.drawable.user_img_user_small);
            center.imageView.setImageDrawable(new CircleImageDrawable(
                    center, defaultAvatar, true));
        }
    }
}
