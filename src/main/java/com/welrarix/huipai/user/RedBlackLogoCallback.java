/*
 * Shows a loaded company logo with a fade-in, then tells the detail screen's result handler with
 * what 3.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 图片加载回调
 */
final class RedBlackLogoCallback implements BitmapLoadCallback {
	final CompanyRedAndBlackDetailActivity activity;

	RedBlackLogoCallback(CompanyRedAndBlackDetailActivity blackDetailActivity) {
		this.activity = blackDetailActivity;
	}

	@Override
	public final void imageLoad(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {

			view.setImageBitmap(bitmap);
			AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
			aa.setDuration(2000L);
			aa.setFillAfter(true);
			view.setAnimation(aa);
			Message msg = new Message();
			msg.what = 3;
			// The 2000 ms delay equals the fade duration, so what 3 arrives once the logo is fully
			// shown; a null bitmap sends nothing.
			this.activity.resultHandler.sendMessageDelayed(msg, 2000L);
		}
	}

}
