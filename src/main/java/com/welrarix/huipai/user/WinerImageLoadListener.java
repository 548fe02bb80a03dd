/*
 * Adds a view to the activity's pager only once its image has loaded; with a null bitmap nothing
 * changes and the page is left out.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class WinerImageLoadListener
  implements BitmapLoadCallback
{
  final SuperWinerActivity activity;
  final View view;

  WinerImageLoadListener(SuperWinerActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void imageLoad(ImageView imageView, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      imageView.setImageBitmap(bitmap);
      this.activity.dismissPoint.setEnabled(true);
      this.activity.dismissPoint.setOnClickListener(this.activity);
      this.activity.pageIndicators.add(this.activity.dismissPoint);
      // The tag is the indicator's index: after the third add, size is 3 and the tag is 2.
      this.activity.dismissPoint.setTag(Integer.valueOf(-1 + this.activity.pageIndicators.size()));
      this.activity.dismissPoint.setVisibility(View.VISIBLE);
      this.activity.pages.add(this.view);
      // Runs after both lists have changed so the pager picks up the new page.
      this.activity.pagerAdapter.notifyDataSetChanged();
    }
  }
}
