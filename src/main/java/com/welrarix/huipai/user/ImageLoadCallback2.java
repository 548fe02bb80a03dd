package com.welrarix.huipai.user;

import android.widget.ImageView;

import com.bumptech.glide.g.e;

final class ImageLoadCallback2 implements e {

	ImageLoadCallback2(QualityInfoActivity activity, ImageView imageview) {
		this.activity = activity;
		imageView = imageview;
	}

	@Override
	public final boolean a() {
		// pendingUrls holds ImageViews, not URL strings.
		if(!activity.pendingUrls.contains(imageView)) {
			activity.pendingUrls.add(imageView);
			activity.noticeView.addImageView(imageView);
		}
		return false;
	}

	@Override
	public final boolean b() {
		return false;
	}

	final ImageView imageView;
	final QualityInfoActivity activity;
}
