/*
 * A bitmap load callback for CompanyAttentionAdapter that puts a loaded bitmap into its target
 * ImageView and then asks the adapter to redraw its rows; a null bitmap leaves both untouched.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class ImageLoadCallbackAdapter implements BitmapLoadCallback {

	final CompanyAttentionAdapter adapter;

	ImageLoadCallbackAdapter(CompanyAttentionAdapter companyAttentionAdapter) {
		this.adapter = companyAttentionAdapter;
	}

	@Override
	public final void imageLoad(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			this.adapter.notifyDataSetChanged();
		}
	}
}
