/*
 * Receives the loaded ad image; a non-null bitmap is kept as logoBitmap and then shown.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class WelcomeImageCallback
  implements BitmapLoadCallback
{
  final WelcomeActivity activity;

  WelcomeImageCallback(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    // A finishing activity or a null bitmap leaves logoBitmap unchanged, and no ad image is shown.
    if (this.activity.isFinishing())
      return;
    if (bitmap != null)
    {
      this.activity.logoBitmap = bitmap;
      this.activity.showAdImage();
    }
  }
}
