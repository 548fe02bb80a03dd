/*
 * ProductAdapter uses this callback for the brand image. A loaded bitmap replaces the placeholder;
 * a null result leaves the placeholder showing.
 */
package com.welrarix.huipai.user.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class BitmapImageCallback
  implements BitmapLoadCallback
{
  final ProductAdapter adapter;

  BitmapImageCallback(ProductAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    if (bitmap != null)
      imageView.setImageBitmap(bitmap);
  }
}
