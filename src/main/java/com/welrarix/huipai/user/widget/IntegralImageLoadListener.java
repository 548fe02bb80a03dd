/*
 * Image-load callback for integral rows. A loaded bitmap refreshes the adapter and is set on the
 * target view; a null bitmap is ignored, leaving the placeholder in place.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

/**
 * 积分商品图片加载回调时间
 * 
 * 
 */
final class IntegralImageLoadListener implements BitmapLoadCallback {

	final IntegralListAdapter adapter;

	IntegralImageLoadListener(IntegralListAdapter parameter) {
		adapter = parameter;
	}

	public final void imageLoad(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			adapter.notifyDataSetChanged();
			imageView.setImageBitmap(bitmap);
		}
	}
}
