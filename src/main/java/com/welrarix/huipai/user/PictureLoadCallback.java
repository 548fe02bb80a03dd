/*
 * Shows a loaded bitmap in the given ImageView for ThirdCodeActivity. When loading returned null,
 * the picture_decode_fail drawable is shown instead.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PictureLoadCallback
  implements BitmapLoadCallback
{
  final ThirdCodeActivity activity;

  PictureLoadCallback(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      imageView.setImageBitmap(bitmap);
      return;
    }
    imageView.setImageResource(R.drawable.picture_decode_fail);
  }
}
