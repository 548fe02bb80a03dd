package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class WinerImageLoadListener
  implements BitmapLoadCallback
{
  final SuperWinerActivity activity;
  final View view;

  WinerImageLoadListener(SuperWinerActivity paramSuperWinerActivity, View paramView)
  {
    this.activity = paramSuperWinerActivity;
    this.view = paramView;
  }

  @Override
  public final void imageLoad(ImageView paramImageView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      paramImageView.setImageBitmap(paramBitmap);
      this.activity.dismissPoint.setEnabled(true);
      this.activity.dismissPoint.setOnClickListener(this.activity);
      this.activity.pageIndicators.add(this.activity.dismissPoint);
      this.activity.dismissPoint.setTag(Integer.valueOf(-1 + this.activity.pageIndicators.size()));
      this.activity.dismissPoint.setVisibility(View.VISIBLE);
      this.activity.pages.add(this.view);
      this.activity.pagerAdapter.notifyDataSetChanged();
    }
  }
}
