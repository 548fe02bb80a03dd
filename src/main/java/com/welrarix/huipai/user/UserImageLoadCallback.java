/*
 * Shows a loaded avatar as a CircleImageDrawable built from the activity; on a null bitmap the
 * placeholder set by CommentAdapter stays.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.widget.CircleImageDrawable;

final class UserImageLoadCallback
  implements BitmapLoadCallback
{
  UserImageLoadCallback(CommentAdapter ca) {
    mCa = ca;
  }
  
  @Override
  public final void imageLoad(ImageView me, Bitmap loadedImage) {
    if (loadedImage != null) {
      me.setImageDrawable(new CircleImageDrawable(mCa.mContext, loadedImage, false));
    }
  }
  
  final CommentAdapter mCa;
}
