/*
 * Caches the four child views of a row so RedBlackAdapter can refill a recycled row without
 * calling findViewById again.
 */
package com.welrarix.huipai.user;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView每项的视图，存放标签
 * 
 */
final class RedAndBackViewHolder {
  TextView timeView;
  ImageView imageView;
  TextView contentView;
  TextView productNameView;

  final RedBlackAdapter adapter;
  RedAndBackViewHolder(RedBlackAdapter  redblackadapter){
	  this.adapter=redblackadapter;
  }
}
