/*
 * Shows the second comment thumbnail once its bitmap loads, and hides the view when loading yields
 * null. On success the row position becomes the view's tag and the activity becomes its click
 * listener, so a tap can find the comment.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class CommentSecondImageCallback
  implements BitmapLoadCallback
{
  CommentSecondImageCallback(CommentAdapter ca, int position) {
    mCa = ca;
    mPosition = position;
  }
  
  @Override
  public final void imageLoad(ImageView me, Bitmap loadedImage) {
    if (loadedImage != null) {
      me.setVisibility(View.VISIBLE);
      me.setImageBitmap(loadedImage);
      me.setTag(Integer.valueOf(mPosition));
      me.setOnClickListener(mCa.mContext);
    } else {
      me.setVisibility(View.GONE);
    }
  }
  
  final CommentAdapter mCa;
  final int mPosition;
}
