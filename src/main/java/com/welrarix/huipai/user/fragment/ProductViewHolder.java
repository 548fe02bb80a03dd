/*
 * Holds the row views ProductAdapter looks up once per inflated row and stores as the row's tag,
 * so reused rows skip findViewById.
 */
package com.welrarix.huipai.user.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProductViewHolder
{
  TextView actionText;
  ImageView adImage;
  ImageView brandImage;
  TextView companyText;
  TextView addressText;
  TextView startTimeText;
  TextView endTimeText;
  final ExamineProductFragment fragment;

  public ProductViewHolder(ExamineProductFragment fragment)
  {
    this.fragment = fragment;
  }
}
