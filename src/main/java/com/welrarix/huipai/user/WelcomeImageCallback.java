package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class WelcomeImageCallback
  implements BitmapLoadCallback
{
  final WelcomeActivity activity;

  WelcomeImageCallback(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  @Override
  public final void imageLoad(ImageView paramImageView, Bitmap paramBitmap)
  {
    // A load that finishes after the screen is closing is ignored. A null bitmap leaves logoBitmap
    // unchanged and shows no ad.
    if (this.activity.isFinishing())
      return;
    if (paramBitmap != null)
    {
      this.activity.logoBitmap = paramBitmap;
      this.activity.showAdImage();
    }
  }
}
