/*
 * Shows a user's avatar as a circular drawable once a bitmap load finishes. When the bitmap is
 * missing or already recycled, it falls back to a bundled small user image instead.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrarix.huipai.user.widget.CircleImageDrawable;

final class AvatarImageLoader implements BitmapLoadCallback {
    final ModifyUserInfoActivity activity;

    AvatarImageLoader(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void imageLoad(ImageView view, Bitmap bitmap) {
        Drawable drawable;
        if(bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.user_img_user_small);
            drawable = new CircleImageDrawable(activity.context, bitmap,
                    false);
        }
        else{
            // Only a usable bitmap reaches here. The result of createBitmap is stored in the user
            // info, while the loaded bitmap itself backs the drawable shown in the view.
            Bitmap copy = Bitmap.createBitmap(bitmap);
            AppPrefs.getUserInfo().setAvatar(copy);
            drawable = new CircleImageDrawable(activity.context, bitmap,
                    false);
        }
        view.setImageDrawable(drawable);
    }
}
