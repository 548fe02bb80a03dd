/*
 * ProductAdapter uses this callback for the ad image. A loaded bitmap is stretched with FIT_XY to
 * fill the view, replacing the MATRIX-scaled placeholder; a null result keeps the placeholder.
 */
package com.welrarix.huipai.user.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class FitXyImageCallback
  implements BitmapLoadCallback
{
  final ProductAdapter adapter;

  FitXyImageCallback(ProductAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setImageBitmap(bitmap);
    }
  }
}
