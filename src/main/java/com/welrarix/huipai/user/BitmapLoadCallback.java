/*
 * Callback that receives an ImageView and the bitmap loaded for it.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface BitmapLoadCallback
{
  public abstract void imageLoad(ImageView imageView, Bitmap bitmap);
}
