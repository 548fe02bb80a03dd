package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PictureLoadCallback
  implements BitmapLoadCallback
{
  final ThirdCodeActivity activity;

  PictureLoadCallback(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  @Override
  public final void imageLoad(ImageView paramImageView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      paramImageView.setImageBitmap(paramBitmap);
      return;
    }
    paramImageView.setImageResource(R.drawable.picture_decode_fail);
  }
}
